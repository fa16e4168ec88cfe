/*
 * Base evaluator listener with empty bodies for the volume, speech start and end, and event
 * callbacks; because it is abstract, the other listener methods are left to subclasses.
 */
package com.zalverio.store.kdxf;

import android.os.Bundle;

import com.iflytek.cloud.EvaluatorListener;

/**
 * 口语评测回调：音量、开始/结束说话、事件默认不处理，使用方只需实现 onResult 与 onError
 */
public abstract class KdxfListener implements EvaluatorListener {

    public void onVolumeChanged(int volume, byte[] data) {

    }

    public void onBeginOfSpeech() {

    }

    public void onEndOfSpeech() {

    }

    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }
}
