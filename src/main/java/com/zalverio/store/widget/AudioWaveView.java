/*
 * Draws a level meter of five rounded orange bars that rise and fall in a staggered wave. start()
 * posts a runnable that redraws and re-posts itself every 20 ms, and switches the bars on one at a
 * time 200 ms apart. Each onDraw moves every started bar's top edge 2 px and reverses its
 * direction at 0 or at the full bar height, so the wave advances only as fast as the view is
 * redrawn. pause() stops the redraw loop but keeps the bar positions. stop() cancels all pending
 * runnables and resets every bar to zero height.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

public class AudioWaveView extends View {

    Paint mPaintBar;

    RectF[] mRectBar;

    int mBarWidth;
    int mBarHeight;
    int mBarMargin;

    /**
     * Bar i is drawn only once its flag is set, so bars that have not started are invisible.
     */
    boolean[] mIsBarStart;
    /**
     * True moves top toward 0, making the bar taller because its bottom stays at mBarHeight; false
     * moves it back down.
     */
    boolean[] mIsBarRaise;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaintBar = new Paint();
        mPaintBar.setAntiAlias(true);
        mPaintBar.setColor(context.getResources()
                .getColor(R.color.app_orange));

        mBarWidth = DimenUtils.dp2px(2);
        mBarHeight = DimenUtils.dp2px(15);
        mBarMargin = DimenUtils.dp2px(2);

        mRectBar = new RectF[5];
        mIsBarStart = new boolean[5];
        mIsBarRaise = new boolean[5];

        for (int i = 0; i < mRectBar.length; i++) {
            // Bar i starts at x = i * (width + margin) with top equal to bottom, which is zero
            // height. With 2 dp width and 2 dp margin, bar 2 spans 8 dp to 10 dp.
            mRectBar[i] = new RectF(i * (mBarWidth + mBarMargin),
                    mBarHeight,
                    i * (mBarWidth + mBarMargin) + mBarWidth,
                    mBarHeight);
            mIsBarStart[i] = false;
            mIsBarRaise[i] = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mRectBar.length; i++) {
            if (mIsBarStart[i]) {
                if (mIsBarRaise[i]) {
                    mRectBar[i].top -= 2;
                } else {
                    mRectBar[i].top += 2;
                }
                // Bounds are checked after the step. When mBarHeight is odd, top passes 0 by 1 px
                // before turning back: with 45 it goes 45, 43, ..., 1, -1.
                if (mRectBar[i].top <= 0) {
                    mIsBarRaise[i] = false;
                } else if (mRectBar[i].top >= mBarHeight) {
                    mIsBarRaise[i] = true;
                }
                canvas.drawRoundRect(mRectBar[i], 30, 30, mPaintBar);
            }
        }
    }

    public void start() {
        // Bar k is switched on 200 * k ms after start(), so bar 4 begins moving after 800 ms.
        this.post(mRunnableInvalidate);
        this.post(mRunnableStartBar0);
        this.postDelayed(mRunnableStartBar1, 200);
        this.postDelayed(mRunnableStartBar2, 400);
        this.postDelayed(mRunnableStartBar3, 600);
        this.postDelayed(mRunnableStartBar4, 800);
    }

    public void pause() {
        // Only the redraw loop is removed. Pending bar-start runnables still fire, and a later
        // start() resumes from the current positions.
        this.removeCallbacks(mRunnableInvalidate);
    }

    public void stop() {
        this.removeCallbacks(mRunnableInvalidate);
        this.removeCallbacks(mRunnableStartBar0);
        this.removeCallbacks(mRunnableStartBar1);
        this.removeCallbacks(mRunnableStartBar2);
        this.removeCallbacks(mRunnableStartBar3);
        this.removeCallbacks(mRunnableStartBar4);
        for (int i = 0; i < mRectBar.length; i++) {
            // Setting top back to mBarHeight gives every bar zero height again.
            mRectBar[i].top = mBarHeight;
            mIsBarStart[i] = false;
            mIsBarRaise[i] = true;
        }
        // One redraw makes the bars, now switched off, disappear.
        invalidate();
    }

    Runnable mRunnableInvalidate = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Re-posting itself gives about 50 redraws a second until pause() or stop() removes
            // it.
            AudioWaveView.this.postDelayed(mRunnableInvalidate, 20);
        }
    };

    Runnable mRunnableStartBar0 = new Runnable() {
        @Override
        public void run() {
            mIsBarStart[0] = true;
        }
    };
    Runnable mRunnableStartBar1 = new Runnable() {
        @Override
        public void run() {
            mIsBarStart[1] = true;
        }
    };
    Runnable mRunnableStartBar2 = new Runnable() {
        @Override
        public void run() {
            mIsBarStart[2] = true;
        }
    };
    Runnable mRunnableStartBar3 = new Runnable() {
        @Override
        public void run() {
            mIsBarStart[3] = true;
        }
    };
    Runnable mRunnableStartBar4 = new Runnable() {
        @Override
        public void run() {
            mIsBarStart[4] = true;
        }
    };
}
