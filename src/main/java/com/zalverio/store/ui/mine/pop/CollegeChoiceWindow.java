/*
 * Shows a full-height pop-up with save and share buttons. Its content slides in on show and slides
 * out before the window dismisses. The constructor sizes the window from the screen height and
 * from the navigation bar and notch checks. bindEvents uses the fields that bindViews fills, so
 * bindViews must run first. Every click on a button or on the background ends in
 * dismissWithAnimation. Save and share first report 1 or 0 to the callback set through
 * setChooseSizeCallBack.
 */
package com.zalverio.store.ui.mine.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.popup.BasePopWindow;

/**
 * 选择导购气泡
 */

public class CollegeChoiceWindow extends BasePopWindow {
    private Button mBtnConfirm;
    private View mBackground;
    private View mRlContent;
    private Button mBtnSave;
    private Button mBtnShare;

    public interface ChooseCallBack {
        /**
         * @param type 0 : 分享, 1 : 保存
         */
        void onBtnClick(int type);
    }

    /**
     * 0 : 分享, 1 : 保存
     */
    private ChooseCallBack mChooseCallBack;

    public CollegeChoiceWindow(Context context) {
        super(context, R.layout.college_poster_choose_pop);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // With a navigation bar present, the window resizes for the soft keyboard. Devices that
        // pass hasNotchInHuawei keep the full screen height, and others lose half the action bar
        // height. For example, a 2160 px screen with a 168 px action bar gives 2160 - 84 = 2076
        // px.
        if (SimpleSystemServiceUtils.checkDeviceHasNavigationBar(context)) {
            int actionBarHeight = SimpleSystemServiceUtils.getActionBarHeight((Activity) context);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            if (SimpleSystemServiceUtils.hasNotchInHuawei(context)) {
                setHeight(screenHeight);
            } else {
                // 半透的虚拟导航栏
                setHeight(screenHeight - actionBarHeight / 2);
            }
        } else {
            // 下边没有虚拟导航栏设备
            setHeight(screenHeight);
        }
    }

    /**
     * Looks up the content, background and button views from the inflated layout. bindEvents calls
     * setOnClickListener on each of them without null checks.
     */
    @Override
    protected void bindViews(View contentView) {
        mRlContent = contentView.findViewById(R.id.rl_content);
        mBackground = contentView.findViewById(R.id.iv_bg);
        mBtnConfirm = contentView.findViewById(R.id.btn_confirm_size_pop);
        mBtnSave = contentView.findViewById(R.id.btn_save);
        mBtnShare = contentView.findViewById(R.id.btn_share);
    }

    @Override
    protected void bindEvents() {
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and without one the click still dismisses the window.
                if (mChooseCallBack != null) {
                    mChooseCallBack.onBtnClick(1);
                }
                dismissWithAnimation();
            }
        });
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseCallBack != null) {
                    mChooseCallBack.onBtnClick(0);
                }
                dismissWithAnimation();
            }
        });
    }

    public ChooseCallBack getChooseSizeCallBack() {
        return mChooseCallBack;
    }

    public void setChooseSizeCallBack(ChooseCallBack chooseCallBack) {
        mChooseCallBack = chooseCallBack;
    }

    /**
     * The slide-in starts on the content before the window itself is shown. A null content view
     * skips the animation.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mRlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in);
            mRlContent.startAnimation(animation);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Dismissal is deferred to the end of the slide-out, so the window stays visible while its
     * content animates out.
     */
    public void dismissWithAnimation() {
        if (mRlContent != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out);
            mRlContent.startAnimation(animation);
            // The listener is attached right after startAnimation, before the first animation
            // frame draws, so onAnimationEnd still fires and calls dismiss.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
