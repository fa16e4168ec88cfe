/*
 * Draws a horizontal rounded bar filled to mProgress out of 100. setProgress sets the value
 * directly. startCountDown runs a linear ValueAnimator from 0 to 100 over the given time, updating
 * mProgress and redrawing on each frame. stopCountDown, setProgress and detaching from the window
 * all cancel the animator through cancelAnimator, which leaves the fill where it stopped. The
 * countdown posts events on the default EventBus when it starts and when it finishes normally.
 */
package com.zalverio.store.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zalverio.store.eventbusbean.RecordItemEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音/播放进度条：setProgress(0..100) 直接设置；startCountDown(ms) 在给定时间内从 0 匀速走到 100，
 * stopCountDown() 停在当前位置。倒计时就是录音的时长：开始时发出 RecordItemEvent(-1, 4)(当前条目开始评测录音)，
 * 走完时发出 RecordItemEvent(-1, 5)(结束录音)；被取消时不发。
 */
public class RecordProgressBar extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * A float, so animator values draw smoothly; getProgress truncates it.
     */
    private float mProgress = 0;
    private ValueAnimator mCountDown;

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setColor(Color.parseColor("#4CD964"));
    }

    /**
     * 设置进度，0 到 100；会停止正在进行的倒计时
     */
    public void setProgress(int progress) {
        // Also cancels a running countdown, so that countdown posts no finish event.
        cancelAnimator();
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return (int) mProgress;
    }

    /**
     * 在 duration 毫秒内把进度从 0 走到 100
     */
    public void startCountDown(int duration) {
        cancelAnimator();
        mProgress = 0;
        mCountDown = ValueAnimator.ofFloat(0, 100);
        // A negative duration is raised to 0.
        mCountDown.setDuration(Math.max(0, duration));
        mCountDown.setInterpolator(new LinearInterpolator());
        mCountDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a Float between 0 and 100.
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mCountDown.addListener(new AnimatorListenerAdapter() {
            // A flag per animation: cancel() also calls onAnimationEnd, and this flag tells a
            // cancel apart from a normal finish.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    EventBus.getDefault().post(new RecordItemEvent(-1, 5));
                }
            }
        });
        // Posted before start(), so the start event comes ahead of any progress update.
        EventBus.getDefault().post(new RecordItemEvent(-1, 4));
        mCountDown.start();
    }

    /**
     * 停止倒计时，进度停在当前位置
     */
    public void stopCountDown() {
        cancelAnimator();
        invalidate();
    }

    private void cancelAnimator() {
        if (mCountDown != null) {
            // Cancelling sets the listener's flag, so no finish event follows. Nulling the field
            // makes later calls do nothing.
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown when the view leaves the window, so it does not keep running and
        // post a finish event.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height gives semicircular ends.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBackPaint);
        // At 0 no fill is drawn, which avoids a zero-width rounded rect.
        if (mProgress > 0) {
            // The fill width is proportional to progress: an inner width of 200 at progress 30
            // gives right = left + 60.
            mRect.set(left, top, left + (right - left) * mProgress / 100f, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
