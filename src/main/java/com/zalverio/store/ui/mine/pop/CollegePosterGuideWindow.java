/*
 * Shows a full-height guide pop-up with a looping Lottie finger animation and records, per user,
 * that the guide was seen. isFirstEnter reads a shared-preferences flag keyed by the user id and
 * defaults to true. dismiss writes false to the same key, so dismissing from either the background
 * or the animation tap marks the guide done. The animation plays on show and is cancelled on
 * dismiss.
 */
package com.zalverio.store.ui.mine.pop;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.basesdk.utils.ScreenUtils;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.popup.BasePopWindow;

/**
 * 学院模式导购海报的引导
 */

public class CollegePosterGuideWindow extends BasePopWindow {

    private LottieAnimationView animationView;
    private View mBackground;

    public CollegePosterGuideWindow(Context context) {
        super(context, R.layout.college_poster_guide_pop);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // The height rule matches the choice window: full height unless a navigation bar is
        // present without a Huawei notch, in which case it is the screen height minus half the
        // action bar height.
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

    public static boolean isFirstEnter() {
        return SharedPreferencesUtils.getBooleanValue("is_poster_enter" + ZalveRioApplication.getUserId(), true);
    }

    private void refreshViews() {
    }

    @Override
    protected void bindViews(View contentView) {
        mBackground = contentView.findViewById(R.id.iv_bg);
        animationView = contentView.findViewById(R.id.animationView);
        // The width is fixed at 58 dp while the height keeps its layout value, and CENTER_CROP
        // fills that box.
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        layoutParams.width = DimenUtils.dp2px(58);
        animationView.setLayoutParams(layoutParams);
        // 设置路径
        animationView.setImageAssetsFolder("guide/");
        //设置动画文件
        animationView.setAnimation("finger.json");
        //设置循环播放
        animationView.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void bindEvents() {
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Playback starts before the window is shown and repeats until dismiss cancels it.
        if (animationView != null) {
            animationView.playAnimation();
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        // The key joins the prefix with the user id, so each user sees the guide once. It must
        // match the key read in isFirstEnter.
        SharedPreferencesUtils.setBoolean("is_poster_enter" + ZalveRioApplication.getUserId(), false);
        super.dismiss();
    }
}
