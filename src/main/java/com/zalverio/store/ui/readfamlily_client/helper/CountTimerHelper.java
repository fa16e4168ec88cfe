/*
 * Drives countdown text in TextViews, each view tied to a position and given its own
 * java.util.Timer that ticks once per second. Two SparseArrays keep the links, view hash code to
 * position and position to Timer, and getTimer keeps at most one timer per view and per position
 * before registering a new one. On each tick the task subscribes to an Observable that computes
 * the time left until endTime and delivers the formatted string on the main thread. When the time
 * runs out the task cancels itself, drops its timer and reports the position to the CountListener.
 */
package com.zalverio.store.ui.readfamlily_client.helper;

import android.util.SparseArray;
import android.widget.TextView;

import com.base.basesdk.utils.TimeHelper;
import com.base.basesdk.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 倒计时功能类
 */
public class CountTimerHelper {

    /**
     * Keyed by TextView.hashCode(); the value is the position that view is counting for.
     */
    private SparseArray<Integer> mHashCodeXPos = new SparseArray<>();
    /**
     * Keyed by position; the value is the Timer currently counting for it.
     */
    private SparseArray<Timer> mPosXTimer = new SparseArray<>();


    private CountListener expiredListener;

    /**
     * 开始倒计时
     *
     * @param endTime Unix的时间戳
     */
    public void startCountByPosition(TextView textview, int position, long endTime) {
        int hashCode = textview.hashCode();
        Timer timer = getTimer(hashCode, position);
        startTimerTask(timer, endTime, textview, position);
    }

    /**取消该控件之前的计时器，并登记一个新的计时器*/
    private Timer getTimer(int hashCode, int newPosition) {
        Timer timer;
        Integer oldPosition = mHashCodeXPos.get(hashCode);
        // If this view was counting for another position, that timer is cancelled and both links
        // are dropped; for example a view moved from position 3 to 5 stops the timer of position
        // 3.
        if (oldPosition != null) {
            if ((timer = mPosXTimer.get(oldPosition)) != null) {
                timer.cancel();
                mPosXTimer.remove(oldPosition);
            }

            mHashCodeXPos.remove(hashCode);
        }
        // A timer already running for the new position is cancelled; its map entry is overwritten
        // by the put below.
        if ((timer = mPosXTimer.get(newPosition)) != null) {
            timer.cancel();
        }
        // Any other view still linked to newPosition is unlinked; walking backwards keeps removeAt
        // from skipping entries.
        for (int i = mHashCodeXPos.size() - 1; i >= 0; i--) {
            if (mHashCodeXPos.valueAt(i) == newPosition) {
                mHashCodeXPos.removeAt(i);
            }
        }

        // A cancelled java.util.Timer cannot take new tasks, so every start gets a fresh one.
        timer = new Timer();
        mPosXTimer.put(newPosition, timer);
        mHashCodeXPos.put(hashCode, newPosition);
        return timer;
    }

    public void stopCountByPosition(TextView textview, int position) {

    }

    private void getCountingTimerStart(TextView textview, int hashCode, int newPosition, long endTime) {
    }

    private boolean checkIsCountingPosition(int hashCode, int position, boolean needDelete) {
        return false;
    }

    private void startTask(int hashCode, Timer timer, TextView textView, int newPosition, long endTime) {
    }

    private void startTimerTask(Timer timer, long endTime, TextView textView, int position) {
        Observable<String> count = getObservable(endTime);
        CountTimerTask task = new CountTimerTask(textView, position, count);
        // 延迟0ms后执行，间隔1000ms执行一次
        timer.schedule(task, 0, 1000);
    }

    private Observable<String> getObservable(final long endTime) {
        // observeOn moves each emission to the Android main thread, where the subscriber sets the
        // TextView text.
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            long count;
                            String countString;
                            // endTime and the current time are Unix seconds, so the difference is
                            // multiplied by 1000 to get milliseconds; with endTime 90 s ahead,
                            // count is 90000 and that is formatted. Zero or a past end time
                            // completes without emitting, and each subscription emits at most one
                            // value.
                            long l = endTime - TimeUtil.getCurrentUnixTimeInLong();
                            count = l * 1000;
                            boolean greaterThanZero = count > 0;
                            if (greaterThanZero) {
                                countString = TimeHelper.milliSecondsToFormatTimeString(count);
                                subscriber.onNext(countString);
                            } else {
                                subscriber.onCompleted();
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public CountListener getExpiredListener() {
        return expiredListener;
    }

    public void setExpiredListener(CountListener expiredListener) {
        this.expiredListener = expiredListener;
    }

    /**释放所有的计时器*/
    public void releaseAllTimer() {
        // Every timer is cancelled before both maps are cleared, so no task keeps writing text
        // after release.
        for (int i = 0; i < mPosXTimer.size(); i++) {
            mPosXTimer.valueAt(i).cancel();
        }
        mPosXTimer.clear();
        mHashCodeXPos.clear();
    }

    /**释放指定的计时器*/
    public void releaseTimerByHashCode(int hashCode) {
        // Nothing happens when the view has no registered timer.
        Integer oldPosition = mHashCodeXPos.get(hashCode);
        if (oldPosition != null) {
            mPosXTimer.get(oldPosition).cancel();
            mPosXTimer.remove(oldPosition);
            mHashCodeXPos.remove(hashCode);
        }
    }

    /**
     * 倒计时监听
     */
    public interface CountListener {
        void onCountFinish(int position);
    }

    /**
     * One task exists per start call; it keeps the view's hash code so it can release its own
     * timer when the countdown ends.
     */
    public class CountTimerTask extends TimerTask {
        private TextView mTextView;

        private Observable<String> realCountObservable;
        private int finishPosition = -1;
        private int position;
        private int hashCode;
        private boolean isFinish;

        public CountTimerTask(TextView mTextView, int position, Observable<String> realCountObservable) {
            this.mTextView = mTextView;
            this.hashCode = mTextView.hashCode();
            this.position = position;
            this.realCountObservable = realCountObservable;
        }

        @Override
        public void run() {
            realCountObservable.subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    CountTimerTask.this.cancel();
                    // isFinish and finishPosition let the listener fire at most once per task even
                    // if a later tick completes again.
                    if (!isFinish && finishPosition != position) {
                        isFinish = true;
                        finishPosition = position;
                        releaseTimerByHashCode(hashCode);
                        if (expiredListener != null) {
                            expiredListener.onCountFinish(position);
                        }
                    }

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(String countString) {
                    mTextView.setText(countString);
                }
            });
        }
    }
}
