/*
 * Drives the on-screen controls of a video player built on the ExoMedia VideoControls base,
 * binding custom layout views in retrieveViews and wiring them in registerListeners. Playback
 * state comes in through updatePlaybackState, updateProgress, setPosition and setDuration, which
 * refresh the seek bar and the time labels and start or stop the progress poller. User actions go
 * out through the base class's seek and button listeners and through an OnControllerEventCallback.
 * The controller also handles gestures from GestureVideoView: a horizontal drag previews a target
 * time, and touch-up hands that time back to the caller. Full-screen mode, the title bar and a
 * three-option definition picker are toggled here as well.
 */
package com.zalverio.store.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.basesdk.utils.TimeUtil;
import com.devbrackets.android.exomedia.ui.animation.BottomViewHideShowAnimation;
import com.devbrackets.android.exomedia.ui.animation.TopViewHideShowAnimation;
import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * super videoView controller
 */
@SuppressLint("ViewConstructor")
public class SuperVideoController extends VideoControls implements GestureVideoView.ExtraGestureListener {

    /**
     * 无任何操作,6秒后自动隐藏控制器的View
     */
    private static final int CONTROLLER_HIDE_DELAY = 6000;

    protected ImageView cloudLoading;
    protected SeekBar sb;
    protected ImageView iv_back;
    protected LinearLayout ll_definition;
    public FrameLayout fl_current_definition;
    protected ImageView titleRightImg;
    public ImageView iv_fullscreen;

    protected TextView tv_list;
    protected TextView tv_current_definition;
    protected TextView tv_definition_1;
    protected TextView tv_definition_2;
    protected TextView tv_definition_3;

    /**
     * Gates the title-bar animations in animateVisibility and updateTextContainerVisibility; the
     * init methods and setFullScreen all assign it.
     */
    public boolean shouldShowTitleBar;
    protected boolean shouldShowListIcon;
    /**
     * Kept in step with ll_definition's visibility by toggleDefinitionBox, and reset to false by
     * animateVisibility when the controls hide.
     */
    protected boolean hasShownDefinitionBox;//这个标志为是否已显示
    protected boolean canShowDefinitionBox;//可以点击弹出切换的清晰度框

    /**
     * While this is true, updateProgress leaves the seek bar and time labels alone, so polling
     * cannot pull the thumb away from the user's finger.
     */
    protected boolean userInteracting;//正在拖动进度条

    protected OnControllerEventCallback mListener;
    protected int mCurrentIndex;
    protected List<Resource> mVideoListData = new ArrayList<>();
    private String mUrl;
    /**
     * 是否可以快进
     */
    protected boolean isSeekEnable = true;

    /**
     * Screen width in pixels, read once in retrieveViews; onScroll divides drag distances by it.
     */
    protected int screenWidth;
    protected View tvPauseLayout;
    protected View llScrollProgress;
    protected TextView tvScroll;
    protected ProgressBar progressScroll;
    /**
     * Set by onScroll when the drag preview is shown, and cleared by onTouchUp or onTouchCancel
     * when they hide it.
     */
    protected boolean isShowProgressLayout;

    /**
     * The title bar starts out following fullScreen, though setFullScreen inside init settles it
     * in the end.
     */
    public SuperVideoController(Context context, boolean fullScreen, boolean shouldShowDefinitionBox, boolean shouldShowListIcon) {
        super(context);

        init(fullScreen, shouldShowDefinitionBox, shouldShowListIcon);
    }

    public SuperVideoController(Context context, boolean shouldShowTitleBar, boolean fullScreen, boolean shouldShowDefinitionBox, boolean shouldShowListIcon) {
        super(context);

        init(shouldShowTitleBar, fullScreen, shouldShowDefinitionBox, shouldShowListIcon);
    }

    /**
     * Relies on tv_list and the definition views already being bound, since setCanShowListIcon and
     * setCurrentDefinition touch them directly.
     */
    private void init(boolean fullScreen, boolean shouldShowDefinitionBox, boolean shouldShowListIcon) {
        shouldShowTitleBar = fullScreen;
        setCanShowListIcon(shouldShowListIcon);
        canShowDefinitionBox = shouldShowDefinitionBox;

        // The network type picks the default definition: 0 selects option 1, 1 selects option 3,
        // and any other value leaves the selection as it is.
        if (NetWorkUtils.getNetworkType() == 0) {
            setCurrentDefinition(1);
        } else if (NetWorkUtils.getNetworkType() == 1) {
            setCurrentDefinition(3);
        }

        // Runs after the title-bar flag is set, so full-screen mode has the last word on
        // shouldShowTitleBar and on textContainer's visibility.
        setFullScreen(fullScreen);

        // Replaces the base class's auto-hide delay with 6 seconds.
        hideDelay = CONTROLLER_HIDE_DELAY;
    }

    /**
     * Same steps as the three-flag init, except the title bar starts from its own argument rather
     * than from fullScreen.
     */
    private void init(boolean shouldShowTitleBar, boolean fullScreen, boolean shouldShowDefinitionBox, boolean shouldShowListIcon) {
        this.shouldShowTitleBar = shouldShowTitleBar;
        setCanShowListIcon(shouldShowListIcon);
        canShowDefinitionBox = shouldShowDefinitionBox;

        if (NetWorkUtils.getNetworkType() == 0) {
            setCurrentDefinition(1);
        } else if (NetWorkUtils.getNetworkType() == 1) {
            setCurrentDefinition(3);
        }

        setFullScreen(fullScreen);

        hideDelay = CONTROLLER_HIDE_DELAY;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_super_video_controller;
    }


    /**
     * Does nothing when the requested state equals isVisible, so repeated show or hide calls don't
     * restart the 300 ms animations. The bottom bar is not animated while loading, because
     * showLoading keeps it invisible.
     */
    @Override
    protected void animateVisibility(boolean toVisible) {
        if (isVisible != toVisible) {
            if (shouldShowTitleBar) {
                textContainer.startAnimation(new TopViewHideShowAnimation(textContainer, toVisible, 300));
            }

            if (!isLoading) {
                controlsContainer.startAnimation(new BottomViewHideShowAnimation(controlsContainer, toVisible, 300));
            }

            //如果UI隐藏,关闭切换清晰度的提示框
            if (!toVisible && ll_definition.getVisibility() == View.VISIBLE) {
                ll_definition.startAnimation(new BottomViewHideShowAnimation(ll_definition, false, 300));
                hasShownDefinitionBox = false;
                fl_current_definition.setBackgroundResource(R.drawable.ic_video_definition_open);
            }

            // The double-tap pause overlay is hidden on both show and hide.
            tvPauseLayout.setVisibility(View.GONE);

            // isVisible is updated before onVisibilityChanged fires, so listeners see the new
            // state.
            isVisible = toVisible;
            onVisibilityChanged();
        }
    }


    /**
     * Because isTextContainerEmpty always returns false, isEmpty is false here, and only the
     * second branch can run: it slides the title in when the controls are visible but the title is
     * not.
     */
    @Override
    protected void updateTextContainerVisibility() {
        if (isVisible && shouldShowTitleBar) {
            final boolean isEmpty = isTextContainerEmpty();
            if (hideEmptyTextContainer && isEmpty && textContainer.getVisibility() == View.VISIBLE) {
                textContainer.clearAnimation();
                textContainer.startAnimation(new TopViewHideShowAnimation(textContainer, false, 300));
            } else if ((!hideEmptyTextContainer || !isEmpty) && textContainer.getVisibility() != View.VISIBLE) {
                textContainer.clearAnimation();
                textContainer.startAnimation(new TopViewHideShowAnimation(textContainer, true, 300));
            }
        }
    }

    @Override
    protected boolean isTextContainerEmpty() {
        // we want to show the title bar
        return false;
    }

    /**
     * Returns at once if already loading. Otherwise it hides the bottom controls behind the
     * spinner and forces the controller visible.
     */
    @Override
    public void showLoading(boolean initialLoad) {
        if (isLoading) {
            return;
        }

        isLoading = true;

        controlsContainer.setVisibility(INVISIBLE);
        loadingProgressBar.setVisibility(VISIBLE);

        show();
    }

    /**
     * If no load was in progress, it still hides the spinner and shows the paused state, which
     * also stops the poller and shows the controls.
     */
    @Override
    public void finishLoading() {
        if (!isLoading) {
            updatePlaybackState(false);

            loadingProgressBar.setVisibility(INVISIBLE);
            return;
        }

        isLoading = false;

        controlsContainer.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(INVISIBLE);
        // Once loading finishes, the play button and the poller match whether the video is
        // actually playing.
        updatePlaybackState(videoView != null && videoView.isPlaying());
    }

    /**
     * Calls super first so that base views such as textContainer exist before their visibility is
     * set below.
     */
    @Override
    protected void retrieveViews() {
        super.retrieveViews();

        screenWidth = DimenUtils.getScreenWidth();
        sb = (SeekBar) findViewById(R.id.sb);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_fullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        tv_list = (TextView) findViewById(R.id.tv_list);
        tv_current_definition = (TextView) findViewById(R.id.tv_definition);
        tv_definition_1 = (TextView) findViewById(R.id.tv_definition_1);
        tv_definition_2 = (TextView) findViewById(R.id.tv_definition_2);
        tv_definition_3 = (TextView) findViewById(R.id.tv_definition_3);
        fl_current_definition = (FrameLayout) findViewById(R.id.fl_current_definition);
        ll_definition = (LinearLayout) findViewById(R.id.ll_definition);
        cloudLoading = (ImageView) findViewById(R.id.course_exomedia_controls_video_loading);

        titleRightImg = (ImageView) findViewById(R.id.right_img);

        tv_list.setVisibility(shouldShowListIcon ? View.VISIBLE : View.INVISIBLE);
        textContainer.setVisibility(shouldShowTitleBar ? View.VISIBLE : View.INVISIBLE);

        tvPauseLayout = findViewById(R.id.tv_pause_layout);
        llScrollProgress = findViewById(R.id.ll_scroll_progress);
        tvScroll = (TextView) findViewById(R.id.tv_scroll);
        progressScroll = (ProgressBar) findViewById(R.id.pb_scroll);
        // This is only a starting value, because onScroll resets the max to the current timeOffset
        // on each drag.
        progressScroll.setMax(100);

        // Hook for subclasses, called after every view here has been found.
        initializeView();
    }

    public void initializeView() {

    }

    /**
     * Uses R.mipmap.timeout as the play drawable and R.mipmap.play as the pause drawable, and
     * starts the button in the play state.
     */
    @Override
    protected void updateButtonDrawables() {
        playDrawable = getContext().getResources().getDrawable(R.mipmap.timeout);
        pauseDrawable = getContext().getResources().getDrawable(R.mipmap.play);
        playPauseButton.setImageDrawable(playDrawable);
    }

    /**
     * The seek bar works in milliseconds, so the position is used as progress directly.
     */
    @Override
    public void setPosition(@IntRange(from = 0) long position) {
        currentTimeTextView.setText(TimeUtil.formatMs(position));
        sb.setProgress((int) position);
    }

    /**
     * Labels and max are touched only when the duration differs from the bar's current max, which
     * avoids reformatting the same value.
     */
    @Override
    public void setDuration(@IntRange(from = 0) long duration) {
        if (duration != sb.getMax()) {
            endTimeTextView.setText(TimeUtil.formatMs(duration));
            sb.setMax((int) duration);
        }
    }

    /**
     * While playing, the progress poller runs and the controls hide after 6 s. When paused,
     * polling stops and the controls stay shown.
     */
    @Override
    public void updatePlaybackState(boolean playing) {
        updatePlayPauseImage(playing);

        if (playing) {
            progressPollRepeater.start();

            hideDelayed(CONTROLLER_HIDE_DELAY);

        } else {
            progressPollRepeater.stop();

            // Make sure we show
            show();
        }
    }

    /**
     * Does nothing while the user is dragging the seek bar. Otherwise it sets max, buffer and
     * position together.
     */
    @Override
    public void updateProgress(@IntRange(from = 0) long position, @IntRange(from = 0) long duration, @IntRange(from = 0, to = 100) int bufferPercent) {
        if (!userInteracting) {
            sb.setMax((int) duration);

            // The buffered part is scaled from a percentage to milliseconds; for example, duration
            // 200000 with bufferPercent 40 gives a secondary progress of 80000.
            sb.setSecondaryProgress((int) (sb.getMax() * ((float) bufferPercent / 100)));

            sb.setProgress((int) position);
            currentTimeTextView.setText(TimeUtil.formatMs(position));
            endTimeTextView.setText(TimeUtil.formatMs(duration));
        }
    }

    /**
     * Installs the play/pause logic as the base class's internal button listener, then attaches
     * click handlers for each custom view.
     */
    @Override
    protected void registerListeners() {
        setButtonListener(new InternalListener() {
            @Override
            public boolean onPlayPauseClicked() {
                // Returning false tells the caller nothing was handled when no video view is
                // attached.
                if (videoView == null) {
                    return false;
                }

                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (mListener != null) {
                        mListener.onPaused();
                    }
                } else {
                    // At or past the end, restart replays from the beginning instead of calling
                    // start on a finished video.
                    if (videoView.getCurrentPosition() >= videoView.getDuration()) {
                        videoView.restart();
                    } else {
                        videoView.start();
                    }
                }

                return true;
            }
        });

        // The click is routed through the base class's onPlayPauseClick rather than the
        // InternalListener above.
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseClick();
            }
        });

        sb.setOnSeekBarChangeListener(new SeekBarChanged());

        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick();
                }
            }
        });

        iv_fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onToFullScreen();
                }
            }
        });

        // The picker opens only when canShowDefinitionBox is set; otherwise clicks on the
        // current-definition label are ignored.
        fl_current_definition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canShowDefinitionBox) {
                    toggleDefinitionBox();
                }
            }
        });

        // Each option marks itself selected, closes the picker, and reports its number (1 to 3) to
        // the listener. It closes through a toggle, which assumes the box is open when an option
        // can be tapped.
        tv_definition_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDefinition(1);
                toggleDefinitionBox();
                if (mListener != null) {
                    mListener.onDefinitionItemClick(1);
                }
            }
        });

        tv_definition_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDefinition(2);
                toggleDefinitionBox();
                if (mListener != null) {
                    mListener.onDefinitionItemClick(2);
                }
            }
        });

        tv_definition_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDefinition(3);
                toggleDefinitionBox();
                if (mListener != null) {
                    mListener.onDefinitionItemClick(3);
                }
            }
        });
    }

    /**
     * Landscape switches to full-screen layout and portrait back out of it; other orientation
     * values change nothing.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        }
    }

    /**
     * Exactly one of the three options is marked selected, and its text is copied to the
     * current-definition label; values other than 1, 2 or 3 are ignored.
     */
    public void setCurrentDefinition(int type) {
        switch (type) {
            case 1:
                tv_definition_2.setSelected(false);
                tv_definition_3.setSelected(false);
                tv_definition_1.setSelected(true);
                tv_current_definition.setText(tv_definition_1.getText());
                break;
            case 2:
                tv_definition_1.setSelected(false);
                tv_definition_3.setSelected(false);
                tv_definition_2.setSelected(true);
                tv_current_definition.setText(tv_definition_2.getText());
                break;
            case 3:
                tv_definition_1.setSelected(false);
                tv_definition_2.setSelected(false);
                tv_definition_3.setSelected(true);
                tv_current_definition.setText(tv_definition_3.getText());
                break;
            default:
                break;
        }
    }

    /**
     * Copies the entries into the controller's own list, so later changes to the caller's list
     * don't show up here; a null list leaves the current data unchanged.
     */
    public void setListData(List<Resource> list) {
        if (list != null) {
            mVideoListData.clear();
            mVideoListData.addAll(list);
        }
    }

    /**
     * Play/pause, the seek bar and the definition label are enabled or disabled together.
     */
    public void setPlayPauseBtnEnable(boolean isEnable) {
        playPauseButton.setEnabled(isEnable);
        sb.setEnabled(isEnable);
        fl_current_definition.setEnabled(isEnable);
    }

    /**
     * The controller calls onPaused after pausing, onBackClick and onToFullScreen from their
     * icons, and onDefinitionItemClick with 1, 2 or 3. Each call is skipped when no listener is
     * set.
     */
    public interface OnControllerEventCallback {
        void onListItemClick(int position);

        void onPaused();

        void shouldBuyDialogShow();

        void onBackClick();

        void onDefinitionItemClick(int position);

        void onToFullScreen();
    }

    /**
     * 设置是否需要显示目录列表Icon
     */
    public void setCanShowListIcon(boolean canShowListIcon) {
        // Updates tv_list right away, so it can be called after the views are bound.
        this.shouldShowListIcon = canShowListIcon;

        tv_list.setVisibility(shouldShowListIcon ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置是否显示切换清晰度悬浮框
     */
    public void setCanShowDefinitionBox(boolean canShowDefinitionBox) {
        this.canShowDefinitionBox = canShowDefinitionBox;
    }


    /**
     * Limits the title to one line, cut off with an ellipsis at the end.
     */
    public void setTitle(String title) {
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setText(title);
        invalidate();
    }

    public void setListener(OnControllerEventCallback listener) {
        this.mListener = listener;
    }

    //切换清晰度框的显示和隐藏
    private void toggleDefinitionBox() {
        // Visibility, flag and icon flip together here. animateVisibility can also close the box
        // with an animation, and it resets the flag and the open icon the same way.
        ll_definition.setVisibility(hasShownDefinitionBox ? View.INVISIBLE : View.VISIBLE);
        hasShownDefinitionBox = !hasShownDefinitionBox;
        fl_current_definition.setBackgroundResource(hasShownDefinitionBox ? R.drawable.ic_video_definition_close : R.drawable.ic_video_definition_open);
    }

    //自定义全屏和非全屏的布局
    public void setFullScreen(boolean isFullScreen) {
        // Full screen shows the definition label and title bar and hides the enter-full-screen
        // icon; windowed mode does the reverse and turns off title-bar animations.
        if (isFullScreen) {
            fl_current_definition.setVisibility(VISIBLE);
            iv_fullscreen.setVisibility(View.GONE);
            textContainer.setVisibility(VISIBLE);
            shouldShowTitleBar = true;

        } else {
            fl_current_definition.setVisibility(View.GONE);
            iv_fullscreen.setVisibility(View.VISIBLE);
            textContainer.setVisibility(GONE);
            shouldShowTitleBar = false;
        }
        invalidate();
    }

    public ImageButton getPlayPauseButton() {
        return playPauseButton;
    }

    public ImageView get_iv_back() {
        return iv_back;
    }

    public SeekBar getSB() {
        return sb;
    }


    public ImageView getTitleRightImageView() {
        return titleRightImg;
    }

    /**
     * Turns seek bar drags into seek calls; external seekListener callbacks get the first chance,
     * and the base class's internalListener runs if there is none or it returns false.
     */
    private class SeekBarChanged implements SeekBar.OnSeekBarChangeListener {
        /**
         * seekToTime is the target chosen by the drag. lastTime is the playback position read at
         * the last user move, and it keeps its old value (initially 0) when no video view is
         * attached.
         */
        private int seekToTime;
        private int lastTime;

        /**
         * During the drag only the current-time label changes; the actual seek waits for
         * onStopTrackingTouch.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!isSeekEnable) {
                return;
            }

            if (fromUser) {
                if (videoView != null) {
                    lastTime = (int) videoView.getCurrentPosition();
                }
                seekToTime = progress;

                if (currentTimeTextView != null) {
                    currentTimeTextView.setText(TimeUtil.formatMs(seekToTime));
                }
            }
        }

        /**
         * Sets userInteracting so updateProgress stops moving the thumb until the drag ends.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!isSeekEnable) {
                return;
            }

            userInteracting = true;

            if (seekListener == null || !seekListener.onSeekStarted()) {
                internalListener.onSeekStarted();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!isSeekEnable) {
                return;
            }

            userInteracting = false;
            // 拖动到接近末尾时从头开始
            if (lastTime >= 100) {
                // With max 300000, a release at 299950 is inside the last 100 ms, so the target
                // becomes 0 and playback restarts from the start.
                if (seekToTime >= seekBar.getMax() - 100) {
                    seekToTime = 0;
                    seekBar.setProgress(0);
                }

                if (seekListener == null || !seekListener.onSeekEnded(seekToTime)) {
                    internalListener.onSeekEnded(seekToTime);
                }
            } else {
                // When playback was within the first 100 ms, a release in the last 100 ms of the
                // bar returns without any seek, and userInteracting is still cleared above.
                if (seekToTime >= seekBar.getMax() - 100) {
                    return;
                }

                if (seekListener == null || !seekListener.onSeekEnded(seekToTime)) {
                    internalListener.onSeekEnded(seekToTime);
                }
            }
        }
    }

    /**
     * Hides the pause overlay and then toggles playback through the same click path as the button.
     */
    @Override
    public void onDoubleTapStart() {
        tvPauseLayout.setVisibility(View.GONE);
        playPauseButton.performClick();
    }

    /**
     * Toggles playback, then flashes the pause overlay for 500 ms.
     */
    @Override
    public void onDoubleTapPause() {
        playPauseButton.performClick();

        tvPauseLayout.setVisibility(View.VISIBLE);

        hideTvPauseLayoutDelay();
    }

    /**
     * Posted on the base class's visibilityHandler; the null check covers the overlay not being
     * bound when the delayed run fires.
     */
    private void hideTvPauseLayoutDelay() {
        visibilityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvPauseLayout != null) {
                    tvPauseLayout.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    /**
     * Turns a horizontal drag into a preview time, stored as the tvScroll tag for onTouchUp to
     * read; nothing seeks yet.
     */
    @Override
    public void onScroll(int tempSumDistanceX, long timeOffset) {
        if (!isSeekEnable) {
            return;
        }

        isShowProgressLayout = true;
        llScrollProgress.setVisibility(View.VISIBLE);

        // The drag distance as a fraction of screen width; for example, 270 px on a 1080 px screen
        // gives 0.25.
        float percent = tempSumDistanceX * 1f / screenWidth * 1f;
        int offsetProgress = (int) (percent * 100 * 1f);
        int currentProgress = sb.getProgress();
        // A positive distance moves backward. With timeOffset 600000 and 0.25, it subtracts
        // 150000, so from progress 100000 the result is −50000 and is clamped to 0 below.
        int tempProgress = currentProgress - (int) (percent * timeOffset);
        // The result is kept between 0 and timeOffset, which also becomes the preview bar's max.
        if (tempProgress > timeOffset) {
            tempProgress = (int) timeOffset;
        } else if (tempProgress < 0) {
            tempProgress = 0;
        }
        tvScroll.setText(TimeUtil.formatMs(tempProgress, false));
        tvScroll.setTag(tempProgress);
        progressScroll.setMax((int) timeOffset);
        progressScroll.setProgress(tempProgress);
    }

    /**
     * Returns the previewed time in milliseconds, or −1 when seeking is disabled, no drag left a
     * tag, or the views are missing.
     */
    @Override
    public long onTouchUp() {
        if (!isSeekEnable) {
            return -1;
        }

        int tempProgress = -1;
        if (sb != null && tvScroll != null) {
            Object tag = tvScroll.getTag();
            if (tag != null) {
                // The tag is reset to −1, so a later touch-up without a new drag returns −1
                // instead of repeating the old target.
                tvScroll.setTag(-1);
                tempProgress = (int) tag;
            }
        }
        if (isShowProgressLayout && llScrollProgress != null) {
            isShowProgressLayout = false;
            llScrollProgress.setVisibility(View.GONE);
        }
        return tempProgress;
    }

    /**
     * Hides the drag preview without producing a seek target.
     */
    @Override
    public void onTouchCancel() {
        if (isShowProgressLayout && llScrollProgress != null) {
            isShowProgressLayout = false;
            llScrollProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Gestures are reported as enabled only while seeking is allowed.
     */
    @Override
    public boolean onGestureEnable() {
        return isSeekEnable;
    }

    /**
     * Also hides the double-tap pause overlay along with the controls.
     */
    @Override
    public void hide() {
        super.hide();
        tvPauseLayout.setVisibility(View.GONE);
    }

}
