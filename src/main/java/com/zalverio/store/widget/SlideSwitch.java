/*
 * Draws a pill-shaped on/off switch whose background colour and knob position both follow
 * mFraction. mFraction runs from 0 to 1; touch drags set it directly, and a ValueAnimator eases it
 * toward 0 or 1. isOpen is the logical state and mFraction only where the knob is drawn, so the
 * two differ during a drag or an animation. A tap flips the state, and a drag settles on whichever
 * side of the middle the knob ends up. Every change of isOpen goes through setState, which starts
 * the animation and notifies the SlideListener.
 */
package com.zalverio.store.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击或左右拖动切换开/关，切换后回调 SlideListener 的 open() / close()。
 * setState 也会回调。With setSlideable(false) touches do not move the switch; clicks still reach
 * an OnClickListener set on the view.
 */
public class SlideSwitch extends View {

    private static final int ANIM_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBackRect = new RectF();
    private int mColorOn = Color.parseColor("#4CD964");
    private int mColorOff = Color.parseColor("#E5E5E5");
    private boolean isOpen = false;
    private boolean slideable = true;
    /**
     * 0 = fully off, 1 = fully on; drawn position of the knob.
     */
    private float mFraction = 0f;
    private float mDownX;
    private boolean mMoved;
    private ValueAnimator mAnimator;
    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that, when sliding is off, the super.onTouchEvent fallback still turns a
        // tap into a click.
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 设置开关状态（带动画）并回调监听
     */
    public void setState(boolean open) {
        // isOpen is set before the animation and the callbacks, so a listener calling isOpen()
        // already sees the new value. The callbacks fire even when open equals the current state.
        isOpen = open;
        animateTo(open ? 1f : 0f);
        if (listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50×30 dp default unless the parent's spec forces another size; at
        // density 2 the requested size is 100×60 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        mBackRect.set(left, top, left + w, top + h);
        // The background fades from the off colour to the on colour as the knob moves; at
        // mFraction 0.5 each channel sits halfway between the two.
        mPaint.setColor(blend(mColorOff, mColorOn, mFraction));
        if (!isEnabled()) {
            mPaint.setAlpha(120);
        }
        canvas.drawRoundRect(mBackRect, radius, radius, mPaint);

        // The knob is inset from the track edge by at least 2 px, or h/15 on taller switches; h =
        // 60 gives radius 30 and knob radius 26.
        float knobRadius = radius - Math.max(2f, h / 15f);
        // The knob centre travels from left + radius to left + w - radius; with w = 100, h = 60
        // and mFraction 0.5 it sits at left + 50.
        float cx = left + radius + (w - 2 * radius) * mFraction;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-slideable switch gets default View handling: taps still produce
        // clicks, but the knob does not follow the finger.
        if (!isEnabled() || !slideable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mMoved = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the knob is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mDownX;
                // range is the knob's travel in px. Width 100 and height 60 give 40, so a 20 px
                // drag from off sets mFraction to 0.5. Moves of 3 px or less are still treated as
                // a tap.
                float range = getWidth() - getHeight();
                if (Math.abs(dx) > 3 && range > 0) {
                    mMoved = true;
                    float start = isOpen ? 1f : 0f;
                    // The drag is measured from where the knob rests for the current state and
                    // clamped to 0..1.
                    mFraction = Math.max(0f, Math.min(1f, start + dx / range));
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mMoved) {
                    // Past the middle the switch ends open; if that matches the current state, the
                    // knob only animates back and no callback fires.
                    boolean open = mFraction > 0.5f;
                    if (open != isOpen) {
                        setState(open);
                    } else {
                        animateTo(isOpen ? 1f : 0f);
                    }
                } else {
                    // No drag beyond the threshold, so the gesture counts as a tap and flips the
                    // state.
                    setState(!isOpen);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns the knob to the current state without any callback.
                animateTo(isOpen ? 1f : 0f);
                break;
            default:
                break;
        }
        return true;
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            // Cancelling first keeps two animators from writing mFraction at once; the new
            // animation starts from wherever the knob is now.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private static int blend(int from, int to, float fraction) {
        // Linear per-channel interpolation truncated to int: fraction 0 yields from, and 1 yields
        // to.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws because onDraw dims the track to alpha 120 while disabled.
        invalidate();
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
