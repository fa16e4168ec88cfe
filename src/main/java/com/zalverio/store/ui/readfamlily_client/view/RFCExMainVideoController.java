/*
 * Video controller for a main-page player that keeps its controls out of the way. The definition
 * switch, fullscreen button and text area stay hidden in both screen modes, with the title bar
 * turned off. show() and hide() do nothing, and loading is shown by a pulsing cloud image instead
 * of the controls. Progress calls update the seek bar and time labels directly, skip negative
 * values and ignore updates while the user is dragging.
 */
package com.zalverio.store.ui.readfamlily_client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ui.video.SuperVideoController;

@SuppressLint("ViewConstructor")
public class RFCExMainVideoController extends SuperVideoController {



    /**
     * Passed to TimeUtil.formatMs for every time label. It is not assigned in this class, so it
     * stays false.
     */
    private boolean is300Time;
    private boolean isShowBack = false;

    public RFCExMainVideoController(Context context) {
        super(context, false, false,false);
    }

    @Override protected void retrieveViews() {
        super.retrieveViews();
        if (isShowBack) {
            iv_back.setVisibility(VISIBLE);
        } else {
            iv_back.setVisibility(GONE);
        }
    }

    @Override public void setFullScreen(boolean fullscreen) {
        if (fullscreen) {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(GONE);
            textContainer.setVisibility(GONE);
            shouldShowTitleBar = false;
        } else {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(GONE);
            textContainer.setVisibility(GONE);
            shouldShowTitleBar = false;
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (!isLoading) {
            isLoading = true;
            controlsContainer.setVisibility(INVISIBLE);
            cloudLoading.setVisibility(VISIBLE);

            // Fades the cloud from transparent to opaque over 700 ms and back, repeating until
            // finishLoading clears it.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(700);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            cloudLoading.startAnimation(alphaAnimation);

            // show() is overridden below to do nothing, so this call leaves the controls as they
            // are.
            show();
        }
    }

    @Override
    public void finishLoading() {
        // When no loading was in progress, the loader and cloud are still hidden and the play
        // state is set to not playing. Otherwise the controls come back and the play state follows
        // the video view.
        if (!isLoading) {
            updatePlaybackState(false);
            loadingProgressBar.setVisibility(View.INVISIBLE);//隐藏加载动画
            cloudLoading.setVisibility(INVISIBLE);//隐藏
            cloudLoading.clearAnimation();
        } else {
            isLoading = false;
            controlsContainer.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(INVISIBLE);
            cloudLoading.setVisibility(INVISIBLE);
            cloudLoading.clearAnimation();
            updatePlaybackState(videoView != null && videoView.isPlaying());
        }
    }

    @Override public void setPosition(@IntRange(from = 0) long position) {
        if (position < 0) {
            return;
        }
        KLog.d(position);
        currentTimeTextView.setText(TimeUtil.formatMs(position, is300Time));
        sb.setProgress((int) position);
    }

    @Override public void setDuration(@IntRange(from = 0) long duration) {
        if (duration < 0) {
            return;
        }

        super.setDuration(duration);
    }

    @Override
    public void updateProgress(@IntRange(from = 0) long position, @IntRange(from = 0) long duration, @IntRange(from = 0, to = 100) int bufPercentage) {
        if (duration < 0 || position < 0 || bufPercentage < 0 || userInteracting) {
            return;
        }
        sb.setMax((int) duration);
        // Secondary progress is the buffered share of the maximum: a max of 60000 ms at 25 percent
        // gives 15000.
        sb.setSecondaryProgress((int) (sb.getMax() * (bufPercentage / 100f)));
        sb.setProgress((int) position);

        currentTimeTextView.setText(TimeUtil.formatMs(position, is300Time));
        endTimeTextView.setText(TimeUtil.formatMs(duration, is300Time));
    }

    @Override
    public void show() {
        //此处不显示
    }

    @Override public void hide() {
        //此处不隐藏
    }

}
