/*
 * Counts down on a java.util.Timer thread. initTime sets the count and the listener, start
 * schedules a tick every period milliseconds, and each tick decrements the shared count under the
 * instance lock. When the count reaches zero or below, the timer is stopped and the listener is
 * called on that timer thread. Example: initTime(3, l) then start(1000) calls l about 3 s later.
 * An initial count of 0 fires on the first tick.
 */
package com.zalverio.store.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时：每隔 period 毫秒计数减一，减到 0 时回调 {@link OnTimeCompleteListener#onTimeComplete()} 并停止。
 * 回调运行在计时线程上，需要刷新界面的调用方自行切回主线程。
 */
public class TimeDownUtils {

    private Timer mTimer;
    private volatile long mTime;
    private volatile boolean isStop = true;
    private OnTimeCompleteListener mListener;

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    /**
     * 设置计数和完成回调，调用 {@link #start(int)} 后开始
     */
    public void initTime(long time, OnTimeCompleteListener listener) {
        mTime = time;
        mListener = listener;
    }

    /**
     * 重新设置剩余计数，正在进行的倒计时从该值继续
     */
    public synchronized void resetTime(long time) {
        mTime = time;
    }

    /**
     * 以 period 毫秒为间隔开始倒计时；已在运行时先停止
     */
    public synchronized void start(int period) {
        // Cancels any earlier timer, so only one countdown runs at a time for each instance.
        stop();
        isStop = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean done;
                synchronized (TimeDownUtils.this) {
                    // Decrement and test happen in one locked step, so a concurrent resetTime
                    // cannot land between them.
                    done = --mTime <= 0;
                }
                if (done) {
                    // The timer stops before the listener runs, so isStop() already returns true
                    // inside the callback.
                    stop();
                    if (mListener != null) {
                        mListener.onTimeComplete();
                    }
                }
            }
        }, period, period);
    }

    public synchronized void stop() {
        isStop = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public boolean isStop() {
        return isStop;
    }
}
