/*
 * Builds a full-height share sheet popup. Each share target whose client app is not installed is
 * hidden, and share-target clicks are routed to one listener. The content panel slides in when
 * shown and slides out before the popup closes. The link, save-picture and note setters store
 * their value in a field and also apply it to the view if views are already bound, so they work
 * before or after bindViews. Both closing paths (the cancel entry and the top area) go through
 * dismissDelay, which calls onCancelClick and then dismiss once the slide-out delay has passed.
 */
package com.zalverio.store.ui.task.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.popup.BasePopWindow;

public class AllocationShareAppWindow extends BasePopWindow {

    Activity activity;
    private int actionBarHeight;
    private LinearLayout tv_savePic;
    private LinearLayout tv_url;
    private TextView mTv_top;
    private TextView tv_share_note;
    private View mLlContent;
    private OnShareAppWindowClickListener mListener;
    /**
     * Text for the share note, applied in bindViews and by setContent; null until setContent is
     * called.
     */
    private String content;

    public AllocationShareAppWindow(Context context) {
        super(context, R.layout.allocation_share_third_window);
        // When a navigation bar is detected, the height is the screen height minus half the action
        // bar height, using integer division; for example 1920 - 113 / 2 = 1920 - 56 = 1864.
        int screenHeight = ScreenUtils.getScreenHeight(context);
        if (SimpleSystemServiceUtils.checkDeviceHasNavigationBar(context)) {
            // The context is cast to Activity here, so a non-Activity context on a device with a
            // navigation bar throws ClassCastException.
            actionBarHeight = SimpleSystemServiceUtils.getActionBarHeight((Activity) context);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setHeight(screenHeight - (actionBarHeight / 2));
        } else {
            setHeight(screenHeight);
        }
    }

    /**
     * Unlike the one-argument constructor, this one sets neither the height nor the soft input
     * mode.
     */
    public AllocationShareAppWindow(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void bindViews(View contentView) {
        mTv_top = (TextView) contentView.findViewById(R.id.tv_view_popup_share_app_top);
        mLlContent = contentView.findViewById(R.id.ll_content);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_view_popup_share_app_cancel);
        HorizontalScrollView mHorizontalScrollView = (HorizontalScrollView) contentView.findViewById(R.id.scroll_view);
        tv_url = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_app_url);
        LinearLayout tv_qzone = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_app_qzone);
        LinearLayout tv_weibo = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_app_weibo);
        LinearLayout tv_qq = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_app_qq);
        LinearLayout tv_wechat = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_app_wechat);
        LinearLayout tv_circle = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_app_circle);
        tv_savePic = (LinearLayout) contentView.findViewById(R.id.ll_view_popup_share_save_pic);
        tv_share_note = (TextView) contentView.findViewById(R.id.tv_share_note);

        // Visibility comes from flags that the setters may have changed before the views were
        // bound.
        tv_savePic.setVisibility(isShowSaveLink ? View.VISIBLE : View.GONE);
        tv_url.setVisibility(isShowLink ? View.VISIBLE : View.GONE);
        tv_share_note.setText(content);

        mHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // One check covers two entries: missing WeChat hides both the WeChat and circle entries,
        // and a missing QQ client hides both the QQ and Qzone entries.
        if (!AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance())) {
            tv_wechat.setVisibility(View.GONE);
            tv_circle.setVisibility(View.GONE);
        }

        if (!AppCheckUtils.isQQClientAvailable(ZalveRioApplication.getInstance())) {
            tv_qzone.setVisibility(View.GONE);
            tv_qq.setVisibility(View.GONE);
        }

        if (!AppCheckUtils.isWeiBoClientAvailable(ZalveRioApplication.getInstance())) {
            tv_weibo.setVisibility(View.GONE);
        }

        // One listener serves every entry and dispatches on view id. Without a listener, share
        // entries do nothing, but cancel still dismisses.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_view_popup_share_app_cancel) {
                    // Cancel goes through the delayed dismiss, with or without a listener, so the
                    // listener's onCancelClick runs only after the slide-out.
                    dismissDelay(300);
                } else if (mListener != null) {
                    switch (v.getId()) {
                        case R.id.ll_view_popup_share_app_circle:
                            mListener.onCircleClick();
                            break;
                        case R.id.ll_view_popup_share_app_qq:
                            mListener.onQQClick();
                            break;
                        case R.id.ll_view_popup_share_app_qzone:
                            mListener.onQzoneClick();
                            break;
                        case R.id.ll_view_popup_share_app_url:
                            mListener.onUrlClick();
                            break;
                        case R.id.ll_view_popup_share_app_wechat:
                            mListener.onWechatClick();
                            break;
                        case R.id.ll_view_popup_share_app_weibo:
                            mListener.onWeiboClick();
                            break;
                        case R.id.ll_view_popup_share_save_pic:
                            mListener.onSavePicClick();
                            break;
                    }

                }

            }
        };
        tv_cancel.setOnClickListener(clickListener);
        tv_circle.setOnClickListener(clickListener);
        tv_qq.setOnClickListener(clickListener);
        tv_qzone.setOnClickListener(clickListener);
        tv_url.setOnClickListener(clickListener);
        tv_wechat.setOnClickListener(clickListener);
        tv_weibo.setOnClickListener(clickListener);
        tv_savePic.setOnClickListener(clickListener);
        // Tapping the top area closes the popup the same way cancel does, including the
        // onCancelClick callback.
        mTv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDelay(300);
            }
        });

    }

    /**
     * The link entry defaults to visible, while the save-picture entry defaults to hidden.
     */
    private boolean isShowLink = true;
    private boolean isShowSaveLink;

    /**
     * Stores the flag for later binding and updates the view right away if it already exists.
     */
    public void setLinkVisible(boolean isVisible) {
        isShowLink = isVisible;
        if (tv_url != null) {
            tv_url.setVisibility(isShowLink ? View.VISIBLE : View.GONE);
        }
    }

    public void setSaveVisible(boolean isVisible) {
        isShowSaveLink = isVisible;
        if (tv_savePic != null) {
            tv_savePic.setVisibility(isShowSaveLink ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * If the content view is not bound, nothing happens: no animation, no onCancelClick and no
     * dismiss.
     */
    private void dismissDelay(int delayTime) {
        if (mLlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out);
            mLlContent.startAnimation(animation);

            // The delay lets the slide-out animation play before the window closes; both callers
            // pass 300 ms.
            mLlContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, so a listener set or cleared
                    // during the delay is what gets called.
                    if (mListener != null) {
                        mListener.onCancelClick();
                    }
                    dismiss();
                }
            }, delayTime);
        }

    }

    @Override
    protected void bindEvents() {

    }

    public void setListener(OnShareAppWindowClickListener listener) {
        mListener = listener;
    }

    /**
     * onCancelClick fires only after the delayed slide-out, whether it came from the cancel entry
     * or the top area; the other methods fire immediately on click.
     */
    public interface OnShareAppWindowClickListener {
        void onCancelClick();

        void onSavePicClick();

        void onUrlClick();

        void onWechatClick();

        void onCircleClick();

        void onQQClick();

        void onQzoneClick();

        void onWeiboClick();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The slide-in starts before the window is shown and is skipped if the content view is not
        // bound.
        if (mLlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in);
            mLlContent.startAnimation(animation);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Calling this directly closes the popup at once, with no slide-out and no onCancelClick.
     */
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Works before or after binding: the field feeds bindViews, and an already bound note view is
     * updated directly.
     */
    public void setContent(String content) {
        this.content = content;
        if (tv_share_note != null) {
            tv_share_note.setText(content);
        }
    }
}
