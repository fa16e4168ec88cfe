package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechEvaluator (com.iflytek.cloud), the pronunciation scoring service.
 * The service cannot be reached here, so no recording is scored: startEvaluating answers, on the
 * main thread, onError with ERROR_SERVICE_UNAVAILABLE. Parameters are kept as set.
 */
public class SpeechEvaluator {

    /** Error code given to the listener: the scoring service is not available. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private final Map<String, String> mParameters = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mEvaluating;
    private Runnable mPendingAnswer;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    /** Starts scoring text; see the class comment. Returns the error code. */
    public int startEvaluating(String text, String params, final EvaluatorListener listener) {
        cancel();
        mEvaluating = true;
        mPendingAnswer = new Runnable() {
            @Override
            public void run() {
                mEvaluating = false;
                mPendingAnswer = null;
                if (listener != null) {
                    listener.onError(new SpeechError(ERROR_SERVICE_UNAVAILABLE,
                            "speech scoring service is not available"));
                }
            }
        };
        mMainHandler.post(mPendingAnswer);
        return ERROR_SERVICE_UNAVAILABLE;
    }

    public boolean isEvaluating() {
        return mEvaluating;
    }

    /** Ends the recording; the answer still comes to the listener. */
    public void stopEvaluating() {
    }

    /** Drops the running session: its listener hears nothing more. */
    public void cancel() {
        if (mPendingAnswer != null) {
            mMainHandler.removeCallbacks(mPendingAnswer);
            mPendingAnswer = null;
        }
        mEvaluating = false;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
