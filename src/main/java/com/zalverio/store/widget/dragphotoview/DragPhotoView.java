/*
 * A PhotoView that, at zoom 1, lets a single finger drag the picture downward, shrinking it and
 * fading the black rectangle drawn behind it. dispatchTouchEvent watches down, move and up events.
 * onActionMove turns the finger offset into translation, scale and alpha fields, which onDraw
 * applies before PhotoView draws the image. On release, onActionUp either hands the offset to the
 * exit listener or springs back via performAnimation. A delayed check then decides whether the
 * gesture was a tap.
 */
package com.zalverio.store.widget.dragphotoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

/**
 * <pre>
 *   可下拉退出的图片查看控件
 * </pre>
 * At zoom 1 a downward drag moves and shrinks the picture (down to minScale) while the black
 * background fades; released more than MAX_TRANSLATE_Y down, OnExitListener gets the picture's
 * place and size to animate the exit, otherwise it springs back. A tap without movement is reported
 * to OnTapListener. Zoomed in, touches go to PhotoView (pan, pinch).
 */
public class DragPhotoView extends PhotoView {

    /**
     * Drag distance in pixels that maps to full progress. The scale reaches mMinScale sooner, e.g.
     * at 250 px when the minimum is 0.5.
     */
    private static final int MAX_TRANSLATE_Y = 500;
    private static final long DURATION = 300;
    private static final int MAX_ALPHA = 255;

    private final Paint mPaint;
    private float mDownX;
    private float mDownY;
    private float mTranslateY;
    private float mTranslateX;
    private float mScale = 1;
    private int mWidth;
    private int mHeight;
    private float mMinScale = 0.5f;
    /**
     * Alpha of the black background: 255 is opaque, and it drops as the drag grows.
     */
    private int mAlpha = MAX_ALPHA;
    private boolean canFinish = false;
    /**
     * True while the spring-back animation may write values; finishAnimationCallBack clears it to
     * stop that animation mid-way.
     */
    private boolean isAnimate = false;
    /**
     * 是否正在下拉拖动
     */
    private boolean mDragFlag = false;

    private OnTapListener mTapListener;
    private OnExitListener mExitListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DragPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before the canvas is translated and scaled, so it keeps covering
        // the whole view while only the picture moves.
        mPaint.setAlpha(mAlpha);
        canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        canvas.translate(mTranslateX, mTranslateY);
        // Scaling around the view centre after the translation keeps the shrinking picture centred
        // on its dragged position.
        canvas.scale(mScale, mScale, mWidth / 2f, mHeight / 2f);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is kept for drawing the background, for the scale pivot and for the exit
        // callback.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only at the original zoom does a drag move the picture; zoomed in, PhotoView pans.
        if (getScale() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onActionDown(event);
                    // A second down before the tap check runs means a double tap, not a tap.
                    canFinish = !canFinish;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A sideways drag that started without moving down belongs to the ViewPager.
                    if (mTranslateY == 0 && mTranslateX != 0 && !mDragFlag) {
                        // The scale is reset and the event goes straight to PhotoView, skipping
                        // the drag handling.
                        mScale = 1;
                        return super.dispatchTouchEvent(event);
                    }
                    // A one-finger drag is consumed here, so PhotoView never sees it; once any
                    // vertical offset exists, the drag flag keeps later sideways moves on this
                    // path.
                    if (mTranslateY >= 0 && event.getPointerCount() == 1) {
                        onActionMove(event);
                        if (mTranslateY != 0) {
                            mDragFlag = true;
                        }
                        return true;
                    }
                    // With several fingers down, a picture dragged far and shrunk keeps consuming
                    // events instead of passing them to PhotoView.
                    if (mTranslateY >= MAX_TRANSLATE_Y && mScale < 0.95) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getPointerCount() == 1) {
                        onActionUp();
                        mDragFlag = false;
                        // 300 ms after release, a tap is reported only if no offset remains and
                        // canFinish is still true. In a double tap, the second down flips
                        // canFinish back to false, so neither check fires.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mTranslateX == 0 && mTranslateY == 0 && canFinish) {
                                    if (mTapListener != null) {
                                        mTapListener.onTap(DragPhotoView.this);
                                    }
                                }
                                canFinish = false;
                            }
                        }, 300);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void onActionUp() {
        // The drag must be strictly greater than 500 px; exactly 500, or no exit listener, springs
        // back instead.
        if (mTranslateY > MAX_TRANSLATE_Y) {
            if (mExitListener != null) {
                mExitListener.onExit(this, mTranslateX, mTranslateY, mWidth, mHeight);
            } else {
                performAnimation();
            }
        } else {
            performAnimation();
        }
    }

    private void onActionMove(MotionEvent event) {
        float moveY = event.getY();
        float moveX = event.getX();
        // Offsets are measured from the down point, so the picture starts moving from where it was
        // rather than jumping to the finger.
        mTranslateX = moveX - mDownX;
        mTranslateY = moveY - mDownY;

        // 不允许往上拖
        if (mTranslateY < 0) {
            mTranslateY = 0;
        }

        // Example: a 100 px drag gives percent 0.2, scale 0.8 and alpha 204. A 300 px drag gives
        // scale 0.4, alpha 102, and the clamp below then raises the scale to the 0.5 minimum.
        float percent = mTranslateY / MAX_TRANSLATE_Y;
        if (mScale >= mMinScale && mScale <= 1f) {
            mScale = 1 - percent;
            mAlpha = (int) (MAX_ALPHA * (1 - percent));
            if (mAlpha > MAX_ALPHA) {
                mAlpha = MAX_ALPHA;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
        }
        if (mScale < mMinScale) {
            mScale = mMinScale;
        } else if (mScale > 1f) {
            mScale = 1;
        }
        invalidate();
    }

    private void performAnimation() {
        isAnimate = true;
        // The animator runs from 0 to 1, and each frame interpolates from the values captured here
        // back to scale 1, no offset and opaque background.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        final float startScale = mScale;
        final float startX = mTranslateX;
        final float startY = mTranslateY;
        final int startAlpha = mAlpha;
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (float) valueAnimator.getAnimatedValue();
                if (isAnimate) {
                    mScale = startScale + (1f - startScale) * fraction;
                    mTranslateX = startX * (1f - fraction);
                    mTranslateY = startY * (1f - fraction);
                    mAlpha = (int) (startAlpha + (MAX_ALPHA - startAlpha) * fraction);
                    invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final rest values are applied only if finishAnimationCallBack has not taken
                // over; the flag is cleared either way.
                if (isAnimate) {
                    mScale = 1;
                    mTranslateX = 0;
                    mTranslateY = 0;
                    mAlpha = MAX_ALPHA;
                    invalidate();
                }
                isAnimate = false;
            }
        });
        animator.start();
    }

    private void onActionDown(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
    }

    /**
     * 当前的拖动缩放比例（1 表示未拖动）
     */
    public float getmScale() {
        return mScale;
    }

    /**
     * 下拉时最小缩放到的比例
     */
    @Override
    public void setMinScale(float minScale) {
        // There is no super call, so this only sets the drag floor and does not reach PhotoView's
        // own setMinScale.
        mMinScale = minScale;
    }

    public void setDragFlag(boolean dragFlag) {
        this.mDragFlag = dragFlag;
    }

    public void setOnTapListener(OnTapListener listener) {
        mTapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    /**
     * 退出动画开始前调用：把下拉时的缩放换算成位移，之后由调用方的动画接管位置
     */
    public void finishAnimationCallBack() {
        isAnimate = false;
        // Turns the centre-pivot scale into a top-left offset. Example: width 1000 and scale 0.6
        // give -500 + 300 = -200 px.
        mTranslateX = -mWidth / 2f + mWidth * mScale / 2;
        mTranslateY = -mHeight / 2f + mHeight * mScale / 2;
        invalidate();
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        /**
         * Receives the drag offset at release and the view's size; the view's own spring-back does
         * not run when this listener is set.
         */
        void onExit(DragPhotoView view, float translateX, float translateY, float w, float h);
    }
}
