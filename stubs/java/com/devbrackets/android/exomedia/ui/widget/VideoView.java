package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Stand-in for ExoMedia's VideoView (com.devbrackets.android.exomedia), playing through the
 * platform's android.widget.VideoView (MediaPlayer). It stacks the video, a preview image shown
 * until playback starts, and optional VideoControls, which it keeps informed (loading, playing,
 * duration); a tap on the video shows or hides the controls.
 */
public class VideoView extends RelativeLayout {

    protected VideoControls videoControls;
    protected Uri videoUri;

    private android.widget.VideoView mVideoView;
    private ImageView mPreviewImageView;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private boolean mReleaseOnDetachFromWindow = true;
    private boolean mPrepared;

    public VideoView(Context context) {
        super(context);
        setup(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    /**
     * The AttributeSet reaches only the RelativeLayout constructor and is never read here.
     * ExoMedia reads its own attributes, such as whether to attach default controls. With this
     * stub, a view declared in XML gets no controls until setControls is called.
     */
    private void setup(Context context) {
        mVideoView = new android.widget.VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(mVideoView, videoParams);

        mPreviewImageView = new ImageView(context);
        mPreviewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreviewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (videoControls != null) {
                    videoControls.setDuration(getDuration());
                    videoControls.finishLoading();
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (videoControls != null) {
                    videoControls.updatePlaybackState(false);
                }
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videoControls != null) {
                    videoControls.finishLoading();
                    videoControls.updatePlaybackState(false);
                }
                Exception error = new Exception("MediaPlayer error what=" + what + " extra=" + extra);
                // Handled either way, so the platform view shows no dialog of its own.
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(error);
                }
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ controls and preview

    public void setControls(VideoControls controls) {
        if (videoControls != null && videoControls != controls) {
            removeView(videoControls);
        }
        if (controls != null) {
            videoControls = controls;
            controls.setVideoView(this);
            addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setOnTouchListener(videoControls == null ? null : new TouchListener(getContext()));
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }

    public void setPreviewImage(Drawable drawable) {
        mPreviewImageView.setImageDrawable(drawable);
    }

    public void setPreviewImage(Bitmap bitmap) {
        mPreviewImageView.setImageBitmap(bitmap);
    }

    public ImageView getPreviewImageView() {
        return mPreviewImageView;
    }

    // ------------------------------------------------------------------ listeners

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /** Whether leaving the window stops playback and frees the player (true by default). */
    public void setReleaseOnDetachFromWindow(boolean releaseOnDetach) {
        mReleaseOnDetachFromWindow = releaseOnDetach;
    }

    // ------------------------------------------------------------------ playback

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    /** Loads the video (null unloads it); the controls show loading until it is prepared. */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        mPrepared = false;
        if (uri == null) {
            mVideoView.stopPlayback();
            return;
        }
        mVideoView.setVideoURI(uri);
        if (videoControls != null) {
            videoControls.showLoading(true);
        }
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    /**
     * ExoMedia's start also turns keep-screen-on on, and its pause turns it off again. This stub
     * leaves the screen's keep-on state untouched, so the screen may switch off while a video
     * plays.
     */
    public void start() {
        mVideoView.start();
        mPreviewImageView.setVisibility(GONE);
        if (videoControls != null) {
            videoControls.updatePlaybackState(true);
        }
    }

    public void pause() {
        mVideoView.pause();
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    /** Plays the loaded video again from the start; false when none is loaded. */
    public boolean restart() {
        if (videoUri == null) {
            return false;
        }
        mVideoView.seekTo(0);
        start();
        return true;
    }

    /** Stops playback and unloads the video; the preview image shows again. */
    public void reset() {
        stopPlayback();
        videoUri = null;
        mPrepared = false;
        mPreviewImageView.setVisibility(VISIBLE);
    }

    public void stopPlayback() {
        mVideoView.stopPlayback();
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    /** Stops playback and frees the player. */
    public void release() {
        mVideoView.stopPlayback();
        mPrepared = false;
        if (videoControls != null) {
            videoControls.progressPollRepeater.stop();
        }
    }

    public void seekTo(long milliSeconds) {
        mVideoView.seekTo((int) milliSeconds);
        if (videoControls != null) {
            videoControls.setPosition(milliSeconds);
        }
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /** Length of the video in ms, 0 until it is prepared. */
    public long getDuration() {
        if (!mPrepared) {
            return 0;
        }
        return Math.max(0, mVideoView.getDuration());
    }

    public int getBufferPercentage() {
        return mVideoView.getBufferPercentage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReleaseOnDetachFromWindow) {
            release();
        }
    }

    /**
     * Touch handling of the video: a single tap shows the hidden controls, or hides the shown
     * ones. Subclasses add gestures through the GestureDetector callbacks.
     */
    public class TouchListener extends GestureDetector.SimpleOnGestureListener implements OnTouchListener {
        protected GestureDetector gestureDetector;

        public TouchListener(Context context) {
            gestureDetector = new GestureDetector(context, this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (videoControls != null) {
                if (videoControls.isVisible()) {
                    videoControls.hide();
                } else {
                    videoControls.show();
                }
            }
            return true;
        }
    }
}
