/*
 * Share sheet that offers share targets, a link entry and a save-picture entry, and forwards each
 * tap to an OnShareAppWindowClickListener. The window height is fixed from the screen size when it
 * is built. bindViews wires every entry to one click handler and hides targets whose client check
 * in AppCheckUtils fails. The two visibility flags can be set before or after the views exist.
 * Showing slides the content in and dims the host window to half alpha. Cancel, or a tap on the
 * top area, slides the content out, reports onCancelClick, then dismisses and restores full alpha.
 */
package com.zalverio.store.widget.popup;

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

public class ShareAppWindow extends BasePopWindow {
    /**
     * Flags are kept so that bindViews can apply visibility chosen before binding; the save entry
     * starts hidden and the link entry shown.
     */
    private boolean isShowSaveLink;
    private boolean isShowLink = true;
    private OnShareAppWindowClickListener mListener;
    private View mLlContent;
    Activity activity;
    private int actionBarHeight;
    private TextView mTv_top;

    private LinearLayout tv_savePic;
    private LinearLayout tv_url;

    /**
     * The context must be an Activity when the device reports a navigation bar, because it is cast
     * to read the action bar height.
     */
    public ShareAppWindow(Context context) {
        this(context, R.layout.share_third_window);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        if (SimpleSystemServiceUtils.checkDeviceHasNavigationBar(context)) {
            actionBarHeight = SimpleSystemServiceUtils.getActionBarHeight((Activity) context);
            // Resize mode lets the window shrink, rather than be covered, when a soft keyboard
            // opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (SimpleSystemServiceUtils.hasNotchInHuawei(context)) {//华为刘海屏全面屏特殊处理
                setHeight(screenHeight);
            } else {
                // Half the action bar height is taken off; e.g. a 1920 px screen with a 168 px
                // action bar gives 1920 - 84 = 1836 px.
                setHeight(screenHeight - actionBarHeight / 2);
            }
        } else {
            setHeight(screenHeight);
        }
    }

    public ShareAppWindow(Context baseContext, int layoutId) {
        super(baseContext, layoutId);
    }

    /**
     * Stores the flag and, if bindViews has already found the view, applies it at once; otherwise
     * bindViews applies it later.
     */
    public void setLinkVisible(boolean isVisible){
        this.isShowLink=isVisible;
        if(this.tv_url!=null){
            this.tv_url.setVisibility(isVisible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Same pattern as setLinkVisible: stored for bindViews, applied now if the view is already
     * bound.
     */
    public void setSaveVisible(boolean isVisible){
        this.isShowSaveLink=isVisible;
        if(this.tv_savePic!=null){
            this.tv_savePic.setVisibility(isVisible?View.VISIBLE:View.GONE);
        }
    }

    @Override
    protected void bindViews(View v) {
        mTv_top = (TextView) v.findViewById(R.id.tv_view_popup_share_app_top);
        mLlContent = v.findViewById(R.id.ll_content);

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_view_popup_share_app_cancel);
        HorizontalScrollView mHorizontalScrollView = v.findViewById(R.id.scroll_view);
        tv_url = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_url);
        LinearLayout tv_qzone = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qzone);
        LinearLayout tv_weibo = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_weibo);
        LinearLayout tv_qq = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_qq);
        LinearLayout tv_wechat = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_wechat);
        LinearLayout tv_circle = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_app_circle);
        tv_savePic = (LinearLayout) v.findViewById(R.id.ll_view_popup_share_save_pic);

        // Applies flags that the setters stored before the views existed.
        tv_savePic.setVisibility(isShowSaveLink ? View.VISIBLE : View.GONE);
        tv_url.setVisibility(isShowLink ? View.VISIBLE : View.GONE);

        mHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Each client check hides the entries that depend on it: the WeChat check hides two
        // entries, the QQ check two and the Weibo check one.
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

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, every tap but cancel is ignored.
                if (v.getId() == R.id.tv_view_popup_share_app_cancel) {
                    // Cancel does not close the window at once; through dismissDelay it also
                    // reports onCancelClick when a listener is set.
                    dismissDelay(300);
                } else if (mListener != null) {
                    switch (v.getId()) {
                        case R.id.ll_view_popup_share_app_qq:
                            mListener.onQQClick();
                            break;
                        case R.id.ll_view_popup_share_app_wechat:
                            mListener.onWechatClick();
                            break;
                        case R.id.ll_view_popup_share_app_circle:
                            mListener.onCircleClick();
                            break;
                        case R.id.ll_view_popup_share_app_weibo:
                            mListener.onWeiboClick();
                            break;
                        case R.id.ll_view_popup_share_app_url:
                            mListener.onUrlClick();
                            break;
                        case R.id.ll_view_popup_share_app_qzone:
                            mListener.onQzoneClick();
                            break;
                        case R.id.ll_view_popup_share_save_pic:
                            mListener.onSavePicClick();
                            break;
                        default:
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
        // Tapping the top area closes the sheet the same way cancel does.
        mTv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDelay(300);
            }
        });
    }

    /**
     * Plays slide_out on the content, then after delayTime ms calls onCancelClick and dismisses;
     * both callers pass 300. If mLlContent was never bound, nothing happens and the window stays
     * open.
     */
    private void dismissDelay(int delayTime) {
        if (mLlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out);
            mLlContent.startAnimation(animation);
            mLlContent.postDelayed(new Runnable() {
                @Override
                public void run() {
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

    /**
     * The click handler reads mListener on every tap, so a listener set after binding still takes
     * effect.
     */
    public void setListener(OnShareAppWindowClickListener onShareAppWindowClickListener) {
        mListener = onShareAppWindowClickListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Starts slide_in on the content, when bound, before showing, then dims the host window
        // behind the sheet.
        if (mLlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in);
            mLlContent.startAnimation(animation);
        }
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        // Every dismiss through this method restores full alpha, but only dismissDelay also calls
        // onCancelClick.
        backgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Changes the alpha of the host Activity's own window, so mContext must be an Activity: 0.5
     * fades the screen behind the sheet and 1 restores it. FLAG_DIM_BEHIND is added on each call
     * and never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Callbacks, one per entry; onCancelClick fires only after the delayed close from cancel or
     * the top area, not on other dismissals.
     */
    public interface OnShareAppWindowClickListener {

        void onWechatClick();

        void onCircleClick();

        void onQQClick();

        void onWeiboClick();

        void onUrlClick();

        void onQzoneClick();

        void onCancelClick();

        void onSavePicClick();
    }
}
