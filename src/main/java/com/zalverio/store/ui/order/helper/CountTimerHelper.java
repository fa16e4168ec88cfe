/*
 * Drives per-row countdown text in a RecyclerView. For each TextView it starts a java.util.Timer
 * that ticks once a second and subscribes to an Observable; that Observable computes the remaining
 * time and sets the formatted string on the TextView on the Android main thread. Two SparseArrays
 * link a view's hashCode to its position and a position to its Timer. This lets a recycled view or
 * a rebound position cancel its old Timer before a new one starts. When time runs out, the task
 * cancels itself, releases its Timer and reports the position to expiredListener.
 */
package com.zalverio.store.ui.order.helper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.TextView;

import com.base.basesdk.utils.TimeHelper;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterAppied;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 倒计时进行管理
 */

public class CountTimerHelper {

    private RecyclerView.Adapter mAdapter;
    /**
     * Key is a TextView's hashCode and value is the position it was last started for; used to find
     * the stale Timer when a recycled view is bound to another row.
     */
    private SparseArray<Integer> mHashCodeXPos = new SparseArray<Integer>();
    /**
     * Key is a position and value is the Timer counting for it; getTimer writes this map and
     * mHashCodeXPos together.
     */
    private SparseArray<Timer> mPosXTimer = new SparseArray<Timer>();

    private GroupGoodsAdapterAppied.GroupGoodsAdapterListener expiredListener;


    public CountTimerHelper(RecyclerView.Adapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void startCountByPosition(TextView tvCount, int position, long endTime) {

        int hashCode = tvCount.hashCode();
        Timer timer = getTimer(hashCode, position);
        startTimerTask(timer, endTime, tvCount, position);
    }


    private void startTimerTask(Timer timer, long endTime, TextView tvCount, int position) {
        Observable<String> countObservable = getObservable(endTime);
        TimerTask timerTask = new CountTimerTask(tvCount, position, countObservable);

        // Delay 0 shows the first value at once; the task then repeats every 1000 ms on the
        // Timer's own background thread.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Example: a view bound to position 3 is recycled to position 7. Its entry points at 3, so
     * Timer 3 is cancelled and dropped, and any Timer at 7 is cancelled. Views still mapped to 7
     * are unmapped, then 7 gets a new Timer and the view maps to 7.
     */
    private Timer getTimer(int hashCode, int position) {
        Integer oldPosition = mHashCodeXPos.get(hashCode);
        if (oldPosition != null) {
            Timer oldTimer = mPosXTimer.get(oldPosition);
            if (oldTimer != null) {
                oldTimer.cancel();
                mPosXTimer.remove(oldPosition);
            }
            mHashCodeXPos.remove(hashCode);
        }
        Timer existingTimer = mPosXTimer.get(position);
        if (existingTimer != null) {
            existingTimer.cancel();
        }
        // Goes backwards so removeAt does not shift indexes still to visit; unmapping other views
        // from this position keeps a later release by their hash from cancelling the new Timer.
        for (int i = mHashCodeXPos.size() - 1; i >= 0; i--) {
            if (mHashCodeXPos.valueAt(i) == position) {
                mHashCodeXPos.removeAt(i);
            }
        }
        Timer timer = new Timer();
        mPosXTimer.put(position, timer);
        mHashCodeXPos.put(hashCode, position);
        return timer;
    }

    public void stopCountByPosition(TextView tvCount, int position) {
    }


    private void getCountingTimerStart(TextView tvCount, int position, int countPosition, long endTime) {

    }

    private void startTask(int countPosition, Timer timer, TextView tvCount, int position, long endTime) {


    }


    /**
     * 获取倒计时时间
     *
     * @param endtime 结束时间
     * @return 倒计时文本
     */
    private Observable<String> getObservable(final long endtime) {


        // Cold Observable: each subscription, one per tick, recomputes the remaining time and
        // either emits a single string or completes.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // The difference is scaled by 1000 for a milliseconds formatter, e.g. an end 90
                // units after now gives 90000.
                long time = (endtime - TimeUtil.getCurrentUnixTimeInLong()) * 1000;

                // Zero or negative remaining time completes the stream, which CountTimerTask
                // treats as expiry.
                if (time <= 0) {
                    subscriber.onCompleted();
                    return;
                }

                String countString = TimeHelper.milliSecondsToFormatTimeString2(time);
                subscriber.onNext(countString);
            }
        }).observeOn(AndroidSchedulers.mainThread());


    }

    private boolean checkIsCountingPosition(int countPosition, int position, boolean isFinish) {
        return false;
    }


    public GroupGoodsAdapterAppied.GroupGoodsAdapterListener getExpiredListener() {
        return expiredListener;
    }


    public void setExpiredListener(GroupGoodsAdapterAppied.GroupGoodsAdapterListener expiredListener) {
        this.expiredListener = expiredListener;
    }

    public void releaseAllTimer() {
        for (int i = 0; i < mPosXTimer.size(); i++) {
            mPosXTimer.valueAt(i).cancel();
        }
        mPosXTimer.clear();
        mHashCodeXPos.clear();
    }

    /**
     * Unknown hashes are ignored; the Timer lookup expects getTimer to have stored one for the
     * mapped position.
     */
    public void releaseTimerByHashCode(int hashCode) {
        Integer pos = mHashCodeXPos.get(hashCode);
        if (pos != null) {
            mPosXTimer.get(pos).cancel();
            mPosXTimer.remove(pos);
            mHashCodeXPos.remove(hashCode);
        }
    }

    /**
     * Keeps the view's hashCode from construction, so the release on expiry targets the mapping
     * made when this count started.
     */
    public class CountTimerTask extends TimerTask {

        private TextView mTextView;
        private Observable<String> realCountObservable;
        private int position;

        private int finishPosition = -1;
        private boolean isFinish;
        private int hashCode;


        public CountTimerTask(TextView textView, int position, Observable<String> countObservable) {
            mTextView = textView;
            this.hashCode = textView.hashCode();
            this.position = position;
            realCountObservable = countObservable;
        }

        @Override
        public void run() {

            // observeOn in getObservable delivers onNext and onCompleted on the main thread, so
            // setText and the listener run there.
            realCountObservable.subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    CountTimerTask.this.cancel();
                    // The flags let the expiry handling run at most once per task; the listener
                    // fires only while one is set.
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
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    mTextView.setText(s);
                }
            });


        }

    }


}
