/*
 * Delivers main-looper messages to a Callback held by weak reference and passes each message on
 * only while that callback is still reachable.
 */
package com.base.basesdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用处理消息的 Callback（通常是 Activity），
 * 延时消息不会让已关闭的页面无法回收；Callback 被回收后消息直接丢弃。
 */
public class WeakHandler extends Handler {

    private final WeakReference<Callback> mCallback;

    public WeakHandler(Callback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Reading the reference once into a local keeps it from being cleared between the null
        // check and the call.
        Callback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
