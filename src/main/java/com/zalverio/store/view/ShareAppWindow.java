/*
 * Popup that inflates the share layout and maps taps on its seven option views to one listener
 * method each. A single click listener routes taps by view id. A separate handler on the top view
 * only dismisses the popup and never notifies the listener. Option taps do not close the popup, so
 * the listener decides when to dismiss it.
 */
package com.zalverio.store.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalverio.store.R;

/**
 * 分享应用弹出框
 */
public class ShareAppWindow extends PopupWindow {

    /**
     * This may be null, in which case option taps are ignored.
     */
    private OnShareAppWindowClickListener mListener;

    /**
     * It is shared by all seven option views, so each id in the switch must match a view wired in
     * the constructor.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                switch (v.getId()) {
                    case R.id.tv_view_popup_share_app_cancel:
                        mListener.onCancelClick();
                        break;
                    case R.id.tv_view_popup_share_app_url:
                        mListener.onUrlClick();
                        break;
                    case R.id.tv_view_popup_share_app_qzone:
                        mListener.onQzoneClick();
                        break;
                    case R.id.tv_view_popup_share_app_weibo:
                        mListener.onWeiboClick();
                        break;
                    case R.id.tv_view_popup_share_app_qq:
                        mListener.onQQClick();
                        break;
                    case R.id.tv_view_popup_share_app_wechat:
                        mListener.onWechatClick();
                        break;
                    case R.id.tv_view_popup_share_app_circle:
                        mListener.onCircleClick();
                        break;
                    // Unlisted ids fall through with no action.
                    default:
                        break;
                }
            }
        }
    };

    @SuppressLint("InflateParams")
    public ShareAppWindow(Context context, int width, int height, OnShareAppWindowClickListener listener) {
        // Width and height go straight to PopupWindow, so the caller fixes the popup size.
        super(width, height);
        mListener = listener;

        // Inflated with no parent, so the root's XML layout params are not applied; the size comes
        // from width and height.
        View v = LayoutInflater.from(context).inflate(R.layout.view_popup_share_app, null);
        setContentView(v);

        // The top view is not part of the option routing; it gets its own close handler below.
        TextView tv_top = (TextView) v.findViewById(R.id.tv_view_popup_share_app_top);

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_view_popup_share_app_cancel);
        TextView tv_url = (TextView) v.findViewById(R.id.tv_view_popup_share_app_url);
        TextView tv_qzone = (TextView) v.findViewById(R.id.tv_view_popup_share_app_qzone);
        TextView tv_weibo = (TextView) v.findViewById(R.id.tv_view_popup_share_app_weibo);
        TextView tv_qq = (TextView) v.findViewById(R.id.tv_view_popup_share_app_qq);
        TextView tv_wechat = (TextView) v.findViewById(R.id.tv_view_popup_share_app_wechat);
        TextView tv_circle = (TextView) v.findViewById(R.id.tv_view_popup_share_app_circle);

        tv_cancel.setOnClickListener(clickListener);
        tv_circle.setOnClickListener(clickListener);
        tv_qq.setOnClickListener(clickListener);
        tv_qzone.setOnClickListener(clickListener);
        tv_url.setOnClickListener(clickListener);
        tv_wechat.setOnClickListener(clickListener);
        tv_weibo.setOnClickListener(clickListener);

        // Tapping the top area dismisses the popup without calling the listener, unlike the cancel
        // option.
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAppWindow.this.dismiss();
            }
        });
    }

    /**
     * Each method matches one option view; implementations carry out the share and any closing.
     */
    public interface OnShareAppWindowClickListener {
        void onCancelClick();

        void onUrlClick();

        void onQzoneClick();

        void onWeiboClick();

        void onQQClick();

        void onWechatClick();

        void onCircleClick();
    }

}
