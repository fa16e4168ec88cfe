package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ExoMedia's Repeater (com.devbrackets.android.exomedia): runs a listener on the
 * main thread every delay milliseconds between start() and stop().
 */
public class Repeater {

    public interface RepeatListener {
        void onRepeat();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This stub keeps the delay at 33 ms and gives no way to change it; ExoMedia's Repeater lets
     * setRepeaterDelay set it.
     */
    private long mDelayMillis = 33;
    private boolean mRepeaterRunning;
    private RepeatListener mListener;

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRepeaterRunning) {
                return;
            }
            if (mListener != null) {
                mListener.onRepeat();
            }
            mHandler.postDelayed(this, mDelayMillis);
        }
    };

    public void setRepeatListener(RepeatListener listener) {
        mListener = listener;
    }

    public boolean isRunning() {
        return mRepeaterRunning;
    }

    public void start() {
        if (!mRepeaterRunning) {
            mRepeaterRunning = true;
            mHandler.postDelayed(mPollRunnable, mDelayMillis);
        }
    }

    public void stop() {
        mRepeaterRunning = false;
        mHandler.removeCallbacks(mPollRunnable);
    }
}
