package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener;
import com.devbrackets.android.exomedia.util.Repeater;
import com.zalverio.store.R;

/**
 * Stand-in for ExoMedia's VideoControls (com.devbrackets.android.exomedia): the overlay of a
 * VideoView with play/pause button, times, title and loading spinner. It inflates the subclass's
 * layout and looks up its standard views by the ids exomedia_controls_play_pause_btn,
 * exomedia_controls_current_time, exomedia_controls_end_time, exomedia_controls_title,
 * exomedia_controls_text_container, exomedia_controls_interactive_container and
 * exomedia_controls_loading; one the layout lacks is built in code (title bar at the top, controls
 * at the bottom, spinner in the middle). While playing it polls the video's progress and hides
 * itself after hideDelay ms; a tap on the video shows it again.
 */
public abstract class VideoControls extends FrameLayout {

    protected static final long DEFAULT_CONTROL_HIDE_DELAY = 2000;

    protected TextView currentTimeTextView;
    protected TextView endTimeTextView;
    protected TextView titleTextView;
    protected ImageButton playPauseButton;
    protected ProgressBar loadingProgressBar;
    protected ViewGroup controlsContainer;
    protected ViewGroup textContainer;

    protected Drawable playDrawable;
    protected Drawable pauseDrawable;

    protected Handler visibilityHandler = new Handler(Looper.getMainLooper());
    protected Repeater progressPollRepeater = new Repeater();

    protected VideoView videoView;
    protected VideoControlsSeekListener seekListener;
    protected VideoControlsButtonListener buttonsListener;
    protected InternalListener internalListener = new InternalListener();

    protected long hideDelay = DEFAULT_CONTROL_HIDE_DELAY;
    protected boolean isVisible = true;
    protected boolean isLoading = false;
    protected boolean hideEmptyTextContainer = true;

    public VideoControls(Context context) {
        super(context);
        setup(context);
    }

    public VideoControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /** Layout of the controls. */
    protected abstract int getLayoutResource();

    /** Shows (true) or hides the controls, updating isVisible. */
    protected abstract void animateVisibility(boolean toVisible);

    /** Shows or hides the title bar by whether it has text. */
    protected abstract void updateTextContainerVisibility();

    /** The video is loading: shows the spinner. */
    public abstract void showLoading(boolean initialLoad);

    /** Loading is over: hides the spinner. */
    public abstract void finishLoading();

    public abstract void setPosition(long position);

    public abstract void setDuration(long duration);

    public abstract void updateProgress(long position, long duration, int bufferPercent);

    private void setup(Context context) {
        View.inflate(context, getLayoutResource(), this);
        retrieveViews();
        registerListeners();
        updateButtonDrawables();
        progressPollRepeater.setRepeatListener(new Repeater.RepeatListener() {
            @Override
            public void onRepeat() {
                updateProgress();
            }
        });
    }

    // ------------------------------------------------------------------ views

    protected void retrieveViews() {
        Context context = getContext();
        textContainer = findViewById(R.id.exomedia_controls_text_container);
        titleTextView = findViewById(R.id.exomedia_controls_title);
        controlsContainer = findViewById(R.id.exomedia_controls_interactive_container);
        playPauseButton = findViewById(R.id.exomedia_controls_play_pause_btn);
        currentTimeTextView = findViewById(R.id.exomedia_controls_current_time);
        endTimeTextView = findViewById(R.id.exomedia_controls_end_time);
        loadingProgressBar = findViewById(R.id.exomedia_controls_loading);

        // Builds in code any view that the layout lacks, as described in the class comment.
        // ExoMedia's own retrieveViews only looks its views up by id and builds none, so code that
        // depends on this fallback works only with the stub.
        if (textContainer == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.VERTICAL);
            bar.setBackgroundColor(0x66000000);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            textContainer = bar;
        }
        if (titleTextView == null) {
            titleTextView = whiteText(context);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textContainer.addView(titleTextView);
        }
        if (controlsContainer == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0x66000000);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            controlsContainer = bar;
        }
        if (playPauseButton == null) {
            playPauseButton = new ImageButton(context);
            playPauseButton.setBackgroundColor(Color.TRANSPARENT);
            controlsContainer.addView(playPauseButton);
        }
        if (currentTimeTextView == null) {
            currentTimeTextView = whiteText(context);
            controlsContainer.addView(currentTimeTextView);
        }
        if (endTimeTextView == null) {
            endTimeTextView = whiteText(context);
            controlsContainer.addView(endTimeTextView);
        }
        if (loadingProgressBar == null) {
            loadingProgressBar = new ProgressBar(context);
            loadingProgressBar.setVisibility(INVISIBLE);
            addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private TextView whiteText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    protected void registerListeners() {
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseClick();
            }
        });
    }

    /**
     * Loads the platform's ic_media_play and ic_media_pause icons. ExoMedia uses its own play and
     * pause drawables instead, so the button looks different from the library's.
     */
    protected void updateButtonDrawables() {
        playDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_media_play);
        pauseDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_media_pause);
        playPauseButton.setImageDrawable(playDrawable);
    }

    protected boolean isTextContainerEmpty() {
        return titleTextView == null || titleTextView.getText() == null || titleTextView.getText().length() == 0;
    }

    /** Hook run after the controls were shown or hidden. */
    protected void onVisibilityChanged() {
        updateTextContainerVisibility();
    }

    // ------------------------------------------------------------------ state

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setButtonListener(VideoControlsButtonListener listener) {
        buttonsListener = listener;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /** The play/pause icon and progress polling follow the playing state; paused shows the controls. */
    public void updatePlaybackState(boolean isPlaying) {
        updatePlayPauseImage(isPlaying);
        if (isPlaying) {
            progressPollRepeater.start();
            hideDelayed();
        } else {
            progressPollRepeater.stop();
            show();
        }
    }

    public void updatePlayPauseImage(boolean isPlaying) {
        playPauseButton.setImageDrawable(isPlaying ? pauseDrawable : playDrawable);
    }

    protected void updateProgress() {
        if (videoView != null) {
            updateProgress(videoView.getCurrentPosition(), videoView.getDuration(), videoView.getBufferPercentage());
        }
    }

    protected void onPlayPauseClick() {
        if (buttonsListener == null || !buttonsListener.onPlayPauseClicked()) {
            internalListener.onPlayPauseClicked();
        }
    }

    public void show() {
        visibilityHandler.removeCallbacksAndMessages(null);
        clearAnimation();
        animateVisibility(true);
    }

    /**
     * Only a running load keeps the controls shown here. ExoMedia's hide and hideDelayed also do
     * nothing once hiding was turned off with setCanHide(false), a setting this stub does not
     * have.
     */
    public void hide() {
        if (!isLoading) {
            visibilityHandler.removeCallbacksAndMessages(null);
            clearAnimation();
            animateVisibility(false);
        }
    }

    public void hideDelayed() {
        hideDelayed(hideDelay);
    }

    /** Hides the controls after delay ms (not while loading; a negative delay never hides). */
    public void hideDelayed(long delay) {
        hideDelay = delay;
        if (delay < 0 || isLoading) {
            return;
        }
        visibilityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressPollRepeater.stop();
        visibilityHandler.removeCallbacksAndMessages(null);
    }

    /**
     * What the controls do when no outside listener handles an event: play/pause toggles
     * playback; a seek pauses while the thumb is dragged and resumes at the new position.
     */
    protected class InternalListener implements VideoControlsSeekListener, VideoControlsButtonListener {
        private boolean pausedForSeek = false;

        @Override
        public boolean onPlayPauseClicked() {
            if (videoView == null) {
                return false;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            return true;
        }

        @Override
        public boolean onSeekStarted() {
            if (videoView == null) {
                return false;
            }
            if (videoView.isPlaying()) {
                pausedForSeek = true;
                videoView.pause();
            }
            show();
            return true;
        }

        @Override
        public boolean onSeekEnded(long seekTime) {
            if (videoView == null) {
                return false;
            }
            videoView.seekTo(seekTime);
            if (pausedForSeek) {
                pausedForSeek = false;
                videoView.start();
                hideDelayed();
            }
            return true;
        }
    }
}
