/*
 * Adapts SuperVideoController for course playback: it controls back-icon visibility, shows a
 * pulsing cloud indicator while loading, and writes position and duration labels with
 * TimeUtil.formatMs. isShowBack is stored so retrieveViews can apply it when the views are
 * fetched, while setShowBack applies it at once if iv_back already exists. showLoading and
 * finishLoading are linked through isLoading.
 */
package com.zalverio.store.ui.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ui.video.SuperVideoController;

/**
 * @描述: 视频控制Controller
 */
@SuppressLint("ViewConstructor")
public class CollegeVideoController extends SuperVideoController {
    /**
     * False by default, so the back icon is hidden unless setShowBack(true) is called.
     */
    private boolean isShowBack = false;
    /**
     * Passed to TimeUtil.formatMs for the time labels; defaults to false.
     */
    private boolean is300Time;

    public CollegeVideoController(Context context, boolean fullScreenOnly, boolean shouldDoScreenTouchEvent, boolean shouldListenScreenOrientation) {
        super(context, fullScreenOnly, shouldDoScreenTouchEvent, shouldListenScreenOrientation);
    }
    public void setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
        // iv_back can be null before retrieveViews has run; the stored flag is applied there
        // instead.
        if (iv_back != null) {
            if (this.isShowBack) {
                iv_back.setVisibility(VISIBLE);
            } else {
                iv_back.setVisibility(GONE);
            }
        }
    }
    @Override
    public void setFullScreen(boolean fullScreen) {
        // Both branches set the same state: definition and fullscreen controls hidden, text
        // container visible and title bar allowed, whatever fullScreen is.
        if (fullScreen) {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(GONE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;
        } else {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(GONE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;
        }
    }

    @Override
    protected void retrieveViews() {
        super.retrieveViews();
        if (isShowBack) {
            iv_back.setVisibility(VISIBLE);
        } else {
            iv_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean clickPlay) {
        // The isLoading guard keeps repeated calls from restarting the animation or hiding the
        // controls again.
        if (!isLoading) {
            isLoading = true;
            controlsContainer.setVisibility(INVISIBLE);
            cloudLoading.setVisibility(VISIBLE);
            // Alpha runs 0 to 1 over 700 ms and reverses endlessly, one full pulse every 1.4 s,
            // until finishLoading clears it.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(700);
            alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
            alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
            cloudLoading.startAnimation(alphaAnimation);
            show();
        }
    }

    @Override
    public void finishLoading() {
        // When no loading was shown, it still hides the indicators and marks playback as paused;
        // otherwise it restores the controls and reflects whether videoView is actually playing.
        if (!isLoading) {
            updatePlaybackState(false);
            loadingProgressBar.setVisibility(View.INVISIBLE);
            cloudLoading.setVisibility(INVISIBLE);
            cloudLoading.clearAnimation();
        } else {
            isLoading = false;
            controlsContainer.setVisibility(VISIBLE);
            loadingProgressBar.setVisibility(View.INVISIBLE);
            cloudLoading.setVisibility(INVISIBLE);
            cloudLoading.clearAnimation();
            updatePlaybackState(videoView != null && videoView.isPlaying());
        }
    }
    @Override
    public void setPosition(@IntRange(from = 0) long position) {
        currentTimeTextView.setText(TimeUtil.formatMs(position, is300Time));
        // Progress uses the same units as the max set from duration in updateProgress.
        sb.setProgress((int) position);
    }
    @Override
    public void updateProgress(@IntRange(from = 0) long totalPlayedTime,
                               @IntRange(from = 0) long duration,
                               @IntRange(from = 0, to = 100) int totalBufferingPercentage) {
        // Updates are skipped while the user is interacting so the seek bar does not jump under
        // their finger.
        if (!userInteracting) {
            sb.setMax((int) duration);
            // Example: duration 200000 and buffering 40 give a secondary progress of 80000.
            sb.setSecondaryProgress((int) (sb.getMax() * (totalBufferingPercentage / 100.0f)));
            sb.setProgress((int) totalPlayedTime);
            currentTimeTextView.setText(TimeUtil.formatMs(totalPlayedTime, is300Time));
            endTimeTextView.setText(TimeUtil.formatMs(duration, is300Time));
        }
    }
}
