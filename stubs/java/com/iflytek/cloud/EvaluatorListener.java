package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Stand-in for iFlytek's scoring callback (com.iflytek.cloud): recording progress, results (the
 * last one with isLast true) and errors.
 */
public interface EvaluatorListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
