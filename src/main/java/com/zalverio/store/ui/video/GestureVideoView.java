/*
 * A VideoView that remembers whether playback was stopped through pause() and sends touch gestures
 * to an optional ExtraGestureListener. setControls installs a GestTouchListener whenever controls
 * are present. That listener sums horizontal scroll distance, pausing playback and reporting the
 * sum with the duration. When the finger lifts it asks the listener for a seek target and resumes
 * from there. A double tap reports pause or start depending on the playback state. Every gesture
 * path checks the listener for null.
 */
package com.zalverio.store.ui.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class GestureVideoView extends VideoView {
    /**
     * Null until setListener is called; while null, double taps are not consumed and scrolls and
     * lifts only reach the superclass.
     */
    private ExtraGestureListener mListener;
    /**
     * True only after pause(); start, restart and reset all clear it, so isPause tells a paused
     * video apart from one that was never started or was reset.
     */
    private boolean mPause;

    public interface ExtraGestureListener {
        void onDoubleTapPause();

        void onDoubleTapStart();

        long onTouchUp();

        void onScroll(int sumDistanceX, long duration);

        void onTouchCancel();

        boolean onGestureEnable();
    }

    /**
     * Returns this so the call can be chained.
     */
    public GestureVideoView setListener(ExtraGestureListener listener) {
        mListener = listener;
        return this;
    }

    public GestureVideoView(Context context) {
        super(context);
    }

    public GestureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GestureVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setControls(@Nullable VideoControls controls) {
        // Existing controls are detached when a different instance or null is passed.
        if (videoControls != null && videoControls != controls) {
            removeView((View) videoControls);
        }

        if (controls != null) {
            videoControls = controls;
            videoControls.setVideoView(this);
            addView((View) videoControls);
        }

        // A fresh listener is built on each call, so the scroll sums restart from zero; it is
        // attached only while videoControls is non-null.
        GestTouchListener touchListener = new GestTouchListener(getContext());
        setOnTouchListener(videoControls == null ? null : touchListener);
    }

    public boolean isPause() {
        return mPause;
    }

    @Override
    public void pause() {
        super.pause();
        mPause = true;
    }

    @Override
    public void start() {
        super.start();
        mPause = false;
    }

    @Override
    public boolean restart() {
        mPause = false;
        return super.restart();
    }

    @Override
    public void reset() {
        super.reset();
        mPause = false;
    }

    public class GestTouchListener extends TouchListener {
        private int tempSumDistanceX;
        private float exactSumDistanceX;

        public GestTouchListener(Context context) {
            super(context);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Lifting the finger clears both sums so the next drag starts at zero; a jumpTime of
            // -1 from the listener means no seek.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                tempSumDistanceX = 0;
                exactSumDistanceX = 0f;
                if (mListener != null && videoUri != null) {
                    long jumpTime = mListener.onTouchUp();
                    if (jumpTime != -1L) {
                        long currentPosition = getCurrentPosition();
                        long duration = getDuration();
                        // A position of 0 or one at or past the duration counts as finished, so
                        // the URI is set again before seeking; for example, a position of 60000
                        // with a duration of 60000 reloads, seeks and starts.
                        boolean isPlayOver = currentPosition == 0 || currentPosition >= duration;
                        if (isPlayOver) {
                            setVideoURI(videoUri);
                        }
                        seekTo(jumpTime);
                        start();
                    }
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture also clears the sums and lets the listener drop any pending
                // seek state.
                tempSumDistanceX = 0;
                exactSumDistanceX = 0f;
                if (mListener != null) {
                    mListener.onTouchCancel();
                }
            }
            // Every event still reaches the superclass handler, so its own gesture detection keeps
            // working.
            return super.onTouch(view, motionEvent);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mListener == null) {
                return false;
            } else {
                // When the video is neither playing nor paused, for example after reset, the tap
                // is consumed but nothing is reported.
                if (isPlaying()) {
                    if (mListener != null) {
                        mListener.onDoubleTapPause();
                    }
                } else if (isPause()) {
                    if (mListener != null) {
                        mListener.onDoubleTapStart();
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (videoUri != null) {
                // The sum is kept as a float so steps under one pixel still add up; it is
                // truncated to int only when reported.
                exactSumDistanceX += distanceX;
                // Three steps of 0.4 add up to 1.2, which is reported as 1; GestureDetector gives
                // negative distanceX for a rightward drag, so the sum goes negative.
                tempSumDistanceX = (int) exactSumDistanceX;
                long duration = getDuration();
                // A duration of 0 means it is not yet known, so nothing is reported;
                // onGestureEnable lets the listener refuse the gesture, and playback pauses on the
                // first accepted scroll so the frame holds while dragging.
                if (duration != 0 && mListener != null && mListener.onGestureEnable()) {
                    if (isPlaying()) {
                        pause();
                    }
                    mListener.onScroll(tempSumDistanceX, duration);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


    }
}
