/*
 * A video control overlay built on SuperVideoController, with its own layout, play and pause
 * icons, a replay button and a timeout tip. The play/pause handler checks a network-state flag
 * before it starts or pauses the video. An optional outer SeekBar is kept in step with the inner
 * bar: updateProgress and setPosition write to both, and dragging the outer bar seeks through the
 * same seek listeners as the base controls. Loading shows a pulsing cloud indicator in place of
 * the controls. Show and hide are cross-fades built from MyAlphaAnimation, which sets each view to
 * VISIBLE or GONE when the fade starts and ends.
 */
package com.zalverio.store.ui.promoter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.zalverio.store.R;
import com.zalverio.store.ui.video.SuperVideoController;

@SuppressLint("ViewConstructor")
public class CollegeDayVideoController extends SuperVideoController {

    /**
     * Tip view shown by setReplayVisible when its timeout flag is true.
     */
    private TextView tvTips;
    private ImageButton replayBtn;
    /**
     * Kept so registerListeners can attach it again when the base class re-registers listeners.
     */
    private View.OnClickListener replayListener;
    private View maskView;
    private SeekBar outerSb;
    private boolean isShowBack = false;
    private boolean is300Time;
    /**
     * One-shot flag set by needSeekFlagHelp. The next finishLoading call made while not loading
     * consumes it and does nothing else.
     */
    private boolean seekableOnce;
    // 0: network disconnected, 1: connected
    private int netState = 1;

    public CollegeDayVideoController(Context context, boolean isFullScreen, boolean shouldShowDefBox, boolean shouldShowList) {
        super(context, isFullScreen, shouldShowDefBox, shouldShowList);
        // The controls start marked as hidden, so the first animateVisibility(true) finds a state
        // change and runs the fade-in.
        isVisible = false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_day_video_controller;
    }

    /**
     * The flag is stored even if iv_back is not bound yet. retrieveViews applies it once the views
     * exist, and when the view is already bound it is updated at once.
     */
    public void setShowBack(boolean showBack) {
        isShowBack = showBack;
        if (iv_back != null) {
            if (isShowBack) {
                iv_back.setVisibility(View.VISIBLE);
            } else {
                iv_back.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setFullScreen(boolean fullscreen) {
        if (fullscreen) {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(VISIBLE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;
        } else {
            fl_current_definition.setVisibility(GONE);
            iv_fullscreen.setVisibility(VISIBLE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;
        }
    }

    @Override
    protected void updateButtonDrawables() {
        // Replaces the base drawables with the promoter icons and shows the play icon until
        // playback state is updated.
        playDrawable = getContext().getResources().getDrawable(R.mipmap.promoter_day_video_play);
        pauseDrawable = getContext().getResources().getDrawable(R.mipmap.promoter_day_timeout);
        playPauseButton.setImageDrawable(playDrawable);
    }

    @Override
    protected void retrieveViews() {
        // super.retrieveViews binds the inherited views first, so iv_back is non-null when the
        // stored back flag is applied.
        super.retrieveViews();
        if (isShowBack) {
            iv_back.setVisibility(VISIBLE);
        } else {
            iv_back.setVisibility(GONE);
        }
        maskView = findViewById(R.id.mask);
        replayBtn = findViewById(R.id.exomedia_controls_replay_btn);
        tvTips = findViewById(R.id.tv_replay_tips);
    }


    public void setReplayListener(View.OnClickListener listener) {
        // The listener is kept only if the replay button is already bound. A call made before
        // retrieveViews has run is dropped, and registerListeners then has nothing to re-attach.
        if (replayBtn != null) {
            replayListener = listener;
            replayBtn.setOnClickListener(listener);
        }
    }

    public void setReplayVisible(boolean isReplay, boolean isTimeOut) {
        replayBtn.setVisibility(isReplay ? VISIBLE : GONE);
        tvTips.setVisibility(isTimeOut ? VISIBLE : GONE);
        // When the replay button is shown, the play button's running fade is cleared and the
        // button hidden, so the two controls don't overlap.
        if (isReplay) {
            playPauseButton.clearAnimation();
            playPauseButton.setVisibility(GONE);
        }
    }

    public void clickFullScreen() {
        if (iv_fullscreen != null)
            iv_fullscreen.performClick();
    }

    @Override
    protected void registerListeners() {
        // The stored replay listener and the outer bar's listener are attached here too, since the
        // base class may call this again after the views are rebuilt.
        super.registerListeners();
        if (replayListener != null)
            replayBtn.setOnClickListener(replayListener);
        if (outerSb != null)
            setOuterListener();
        // The handler's result reports whether a video view existed. A tap with the network flag
        // at 0 only shows a toast and still returns true.
        setButtonListener(new VideoControls.InternalListener() {
            @Override
            public boolean onPlayPauseClicked() {
                boolean isSuccess = true;
                if (videoView == null) {
                    isSuccess = false;
                } else if (netState == 0) {
                    ToastUtils.showShort("网络异常，请检查网络");
                } else if (videoView.isPlaying()) {
                    videoView.pause();

                    if (mListener != null) {
                        mListener.onPaused();
                    }
                } else {
                    // At or past the end, for example position 60000 with duration 60000, the
                    // video restarts from the beginning, and otherwise it resumes from where it
                    // is.
                    if (videoView.getCurrentPosition() >= videoView.getDuration())
                        videoView.restart();
                    else
                        videoView.start();
                }

                return isSuccess;
            }
        });
    }

    /**
     * Seeking happens only when the drag ends. While dragging, just the current time label is
     * updated, from the outer bar's progress, which shares its scale with the video duration
     * through updateProgress.
     */
    private void setOuterListener() {
        outerSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int lastTime;
            private int seekToTime;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (videoView != null) {
                        // Records the playback position at the moment of the drag.
                        // onStopTrackingTouch uses it to decide whether the drag leads to a seek.
                        lastTime = (int) videoView.getCurrentPosition();
                    }
                    seekToTime = progress;
                    if (currentTimeTextView != null) {
                        currentTimeTextView.setText(TimeUtil.formatMs(seekToTime));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting userInteracting pauses updateProgress, so the playback timer doesn't
                // overwrite the bar while the user drags it.
                userInteracting = true;
                if (seekListener == null || !seekListener.onSeekStarted()) {
                    internalListener.onSeekStarted();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userInteracting = false;

                // A drag seeks only if playback had reached at least 100 when it was recorded. A
                // target within 100 of the end wraps to 0. With max 60000, a release at 59950
                // resets both bars and seeks to 0, while a release at 30000 seeks to 30000.
                if (lastTime >= 100) {
                    if (seekToTime >= seekBar.getMax() - 100) {
                        seekToTime = 0;
                        seekBar.setProgress(0);
                        sb.setProgress(seekBar.getProgress());
                    }
                    if (seekListener == null || !seekListener.onSeekEnded(seekToTime)) {
                        internalListener.onSeekEnded(seekToTime);
                    }
                } else if (seekToTime < seekBar.getMax() - 100) {
                    sb.setProgress(seekBar.getProgress());
                }

            }
        });
    }

    @Override
    public void showLoading(boolean initialLoad) {
        // The isLoading guard stops repeated calls from restarting the pulse. The cloud fades 0 to
        // 1 over 700 ms and back, endlessly, until finishLoading clears it.
        if (!isLoading) {
            isLoading = true;

            controlsContainer.setVisibility(View.INVISIBLE);
            playPauseButton.setVisibility(View.INVISIBLE);
            cloudLoading.setVisibility(VISIBLE);
            AlphaAnimation alphaScale = new AlphaAnimation(0.0f, 1.0f);
            alphaScale.setDuration(700);
            alphaScale.setRepeatCount(Animation.INFINITE);
            alphaScale.setRepeatMode(Animation.REVERSE);
            cloudLoading.startAnimation(alphaScale);
            show();
        }
    }

    @Override
    public void finishLoading() {
        // Reached when loading was not shown, as when resuming from the background. Here the state
        // is forced to playing unless seekableOnce consumes this one call and leaves the views
        // unchanged.
        if (!isLoading) {
            // 后台恢复
            if (seekableOnce) {
                seekableOnce = false;
            } else {
                updatePlaybackState(true);
                loadingProgressBar.setVisibility(INVISIBLE);

                cloudLoading.setVisibility(INVISIBLE);
                cloudLoading.clearAnimation();
            }
        } else {
            isLoading = false;

            controlsContainer.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.INVISIBLE);
            cloudLoading.setVisibility(INVISIBLE);
            cloudLoading.clearAnimation();

            // After a real load, the play/pause icon follows the video's actual playing state. If
            // there is no video view, it shows as not playing.
            updatePlaybackState(videoView != null && videoView.isPlaying());
        }
    }

    @Override
    public void setPosition(@IntRange(from = 0L) long position) {
        // The position is written to the outer bar first when there is one, then to the inner bar.
        // The long is cast to int for the seek bars.
        currentTimeTextView.setText(TimeUtil.formatMs(position, is300Time));
        if (outerSb != null) {
            outerSb.setProgress((int) position);
        }
        sb.setProgress((int) position);
    }


    @Override
    public void updateProgress(@IntRange(from = 0L) long position, @IntRange(from = 0L) long duration, @IntRange(from = 0L, to = 100L) int bufferPercent) {
        // Skipped entirely while a drag is in progress. Buffered progress is the max scaled by the
        // percentage: duration 200000 with 40% buffered gives a secondary progress of 80000.
        if (!userInteracting) {
            sb.setMax((int) duration);
            sb.setSecondaryProgress((int) (sb.getMax() * (bufferPercent / 100f)));
            sb.setProgress((int) position);
            currentTimeTextView.setText(TimeUtil.formatMs(position, is300Time));
            endTimeTextView.setText(TimeUtil.formatMs(duration, is300Time));

            if (outerSb != null) {
                outerSb.setMax((int) duration);
                // The outer bar's buffered progress is computed from the inner bar's max, which
                // was set to this same duration a few lines above.
                outerSb.setSecondaryProgress((int) (sb.getMax() * (bufferPercent / 100f)));
                outerSb.setProgress((int) position);
            }
        }
    }

    /**
     * The listener is attached right away. registerListeners attaches it again later if the bar is
     * still set.
     */
    public void setOuterSb(SeekBar sb) {
        outerSb = sb;
        setOuterListener();
    }

    @Override
    protected void animateVisibility(boolean toVisible) {
        // Runs only on a real change, so repeated calls with the same value start no new fades.
        if (isVisible != toVisible) {
            if (maskView != null) {
                MyAlphaAnimation mask = new MyAlphaAnimation(maskView, toVisible);
                mask.setDuration(300);
                maskView.startAnimation(mask);
            }
            // The play button is not faded in while the replay button is visible, so only one of
            // the two shows.
            if (playPauseButton != null && !(toVisible && replayBtn != null && replayBtn.getVisibility() == VISIBLE)) {
                MyAlphaAnimation playBtn = new MyAlphaAnimation(playPauseButton, toVisible);
                playBtn.setDuration(300);
                playPauseButton.startAnimation(playBtn);
            }
            if (shouldShowTitleBar) {
                MyAlphaAnimation ani = new MyAlphaAnimation(textContainer, toVisible);
                ani.setDuration(300);
                textContainer.startAnimation(ani);
            }

            // While loading, the bottom controls are left alone because showLoading has hidden
            // them.
            if (!isLoading) {
                MyAlphaAnimation animation = new MyAlphaAnimation(controlsContainer, toVisible);
                animation.setDuration(300);
                controlsContainer.startAnimation(animation);
            }

            //消失的时候清除hasShownDefinitionBox
            if (!toVisible && ll_definition.getVisibility() == VISIBLE) {

                MyAlphaAnimation animation = new MyAlphaAnimation(ll_definition, toVisible);
                animation.setDuration(300);
                ll_definition.startAnimation(animation);
                // Hiding the overlay also closes an open definition box and resets its flag and
                // toggle icon, so it starts closed the next time the controls appear.
                hasShownDefinitionBox = false;
                fl_current_definition.setBackgroundResource(R.drawable.ic_video_definition_open);
            }
            // The pause layout is hidden on every show or hide. isVisible changes only after all
            // fades have started.
            tvPauseLayout.setVisibility(GONE);
            isVisible = toVisible;
            onVisibilityChanged();
        }
    }

    /**
     * Show corresponding animation during show and hide
     */
    @Override
    protected void updateTextContainerVisibility() {
        // Works only while the overlay is visible with a title bar. An empty container fades out
        // when hideEmptyTextContainer is set, and a non-empty or always-shown one fades in if it
        // is not visible yet.
        if (isVisible && shouldShowTitleBar) {
            boolean isEmpty = isTextContainerEmpty();
            if (hideEmptyTextContainer && isEmpty && textContainer.getVisibility() == VISIBLE) {
                textContainer.clearAnimation();
                MyAlphaAnimation animation = new MyAlphaAnimation(textContainer, false);
                animation.setDuration(300);
                textContainer.startAnimation(animation);
            } else if ((!hideEmptyTextContainer || !isEmpty) && textContainer.getVisibility() != VISIBLE) {
                textContainer.clearAnimation();
                MyAlphaAnimation animation = new MyAlphaAnimation(textContainer, true);
                animation.setDuration(300);
                textContainer.startAnimation(animation);
            }
        }
    }

    @Override
    public void onScroll(int seekToTime, long position) {
        // After the base scroll handling, the replay button, timeout tip and play button are
        // hidden while the user scrubs by gesture.
        super.onScroll(seekToTime, position);
        replayBtn.setVisibility(GONE);
        tvTips.setVisibility(GONE);
        playPauseButton.setVisibility(GONE);
    }

    public void setLock(boolean lock) {
        // The argument is stored directly into the inherited isSeekEnable flag.
        isSeekEnable = lock;
    }

    /**
     * Fades from 0 to 1 when showing and from 1 to 0 when hiding. The view is made VISIBLE as the
     * fade starts, so a fade-in can be seen, and set to VISIBLE or GONE when it ends.
     */
    public static class MyAlphaAnimation extends AlphaAnimation {
        private boolean toVisible;
        private View animationView;

        public MyAlphaAnimation(View v, boolean toVisible) {
            super(toVisible ? 0.0f : 1.0f, toVisible ? 1.0f : 0.0f);
            this.toVisible = toVisible;
            animationView = v;
            setAnimationListener(new Listener());
        }

        @Override
        public void cancel() {
            super.cancel();
            // Detaches the listener after cancelling, so this instance applies no further
            // visibility changes to its view.
            setAnimationListener(null);
        }

        private class Listener implements AnimationListener {
            @Override
            public void onAnimationStart(Animation animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }
    }

    /**
     * Call before an expected finishLoading to make that one call leave the views unchanged.
     */
    public void needSeekFlagHelp() {
        this.seekableOnce = true;
    }

    public void setFullScreenIcon(boolean isFullScreen) {
        iv_fullscreen.setImageResource(isFullScreen ? R.mipmap.promoter_exit_full_screen : R.mipmap.promoter_full_screen);
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }
}
