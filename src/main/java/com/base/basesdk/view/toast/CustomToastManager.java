/*
 * A shared scheduler that shows CustomToast instances one at a time on a Handler. Pending toasts
 * wait in mQueue, and the head is the one currently on screen. activeQueue posts the head's show
 * step, then a hide that removes it from the queue, then activeQueue itself again after the same
 * delay, so the next toast follows. mAtomicInteger marks whether that loop is running, and views
 * is the single slot for the attached toast view.
 */
package com.base.basesdk.view.toast;

import android.os.Handler;
import android.view.View;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 将定时和显示逻辑具体化，相当与将Toast内的runnable进行了分离
 *
 */

public class CustomToastManager {
    private static CustomToastManager customToastManager;
    private LinkedList<View> views = new LinkedList<>();
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * needs a Looper.
     */
    private Handler mHandler = new Handler();
    private BlockingQueue<CustomToast> mQueue = new LinkedBlockingDeque<>();
    /**
     * 0 means the display loop is idle and 1 means it is running.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    private final Runnable mActivite = new Runnable() {
        @Override
        public void run() {
            activeQueue();
        }
    };

    private CustomToastManager() {
    }

    public static CustomToastManager getInstance() {
        // The instance is created lazily on the first call, and all later callers share it along
        // with its Handler.
        if (customToastManager == null) {
            customToastManager = new CustomToastManager();
        }
        return customToastManager;
    }

    public void show(CustomToast toast) {
        mQueue.offer(toast);
        if (mAtomicInteger.get() == 0) {
            mAtomicInteger.incrementAndGet();
            mHandler.post(mActivite);
        } else {
            // A toast is already on screen. Every pending callback is dropped, the current head is
            // hidden and dequeued, and the loop is restarted. For example, with A showing, show(B)
            // hides A and then shows B.
            CustomToast peek = mQueue.peek();
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new hideRunnable(peek));
            mHandler.post(mActivite);
        }
    }

    public void cancel(CustomToast toast) {
        if (mAtomicInteger.get() == 0 && mQueue.isEmpty()) {
            return;
        }
        CustomToast peek = mQueue.peek();
        // Only the head, meaning the toast on screen, is cancelled. A toast that is still waiting
        // stays in the queue.
        if (toast.equals(peek)) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new hideRunnable(toast));
            mHandler.post(mActivite);
        }
    }

    private void activeQueue() {
        CustomToast toast = mQueue.peek();
        if (toast == null) {
            // With an empty queue the loop stops and the flag goes back to 0, so the next show
            // restarts it.
            mAtomicInteger.decrementAndGet();
            return;
        }
        mHandler.post(toast.getShow());
        // The hide and the next activeQueue have the same delay. Because the hide is posted first,
        // it runs first and dequeues the toast before the next peek.
        mHandler.postDelayed(new hideRunnable(toast), toast.getDurationMillis());
        mHandler.postDelayed(mActivite, toast.getDurationMillis());
    }

    public void removeView(View mView) {
        views.remove(mView);
    }

    public boolean addView(View mView) {
        // A single slot: it only succeeds when no view is held, and otherwise returns false.
        if (views.size() == 0) {
            views.addFirst(mView);
            return true;
        } else {
            System.out.println("size is not 0,not addFirst");
            return false;
        }
    }

    public View getView() {
        // Removes the view it returns, so the slot is freed as well.
        return views.size() == 0 ? null : views.pollLast();
    }

    private final class hideRunnable implements Runnable {
        CustomToast toast;
        public hideRunnable(CustomToast toast) {
            super();
            this.toast = toast;
        }

        @Override
        public void run() {
            // The toast is hidden through its own runnable and then dropped from the queue, so the
            // next activeQueue moves on to the following toast.
            toast.getHide().run();
            mQueue.remove(toast);
        }

    }

}
