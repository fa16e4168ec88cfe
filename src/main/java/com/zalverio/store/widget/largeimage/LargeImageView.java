/*
 * Shows an image fitted to the view's width and lets the user scroll, fling, pinch and double tap
 * to zoom. All geometry comes from mScale (user zoom, 1 to MAX_SCALE) and the scroll offsets in
 * screen pixels. From these, getDisplayScale and getTopOffset map image pixels to the screen for
 * drawing, clamping and zoom focus. A factory image is drawn from blocks that BlockImageLoader
 * supplies for the visible rectangle, and onBlockLoaded repaints as more blocks arrive. Any other
 * image is one Drawable stretched to the content size.
 */
package com.zalverio.store.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.zalverio.store.widget.largeimage.factory.BitmapDecoderFactory;

import java.util.List;

/**
 * <pre>
 *   长图/大图查看控件
 * </pre>
 * The image fills the width of the view (scale 1) and scrolls vertically; pinch or double tap zooms
 * between 1 and MAX_SCALE. A BitmapDecoderFactory image is decoded in blocks by BlockImageLoader, so
 * very long posters need no full-size bitmap; a bitmap or drawable is drawn as it is. An
 * OnDoubleClickListener returning true takes over the double tap (no zoom).
 */
public class LargeImageView extends View implements ILargeImageView, BlockImageLoader.OnBlockLoadListener {

    /**
     * Upper limit of mScale; zoomTo clamps every zoom request to the range 1 to this value.
     */
    private static final float MAX_SCALE = 4f;

    private final BlockImageLoader mImageLoader;
    /**
     * In factory mode this drawable is only a placeholder, drawn until the loader reports hasLoad.
     */
    private Drawable mDrawable;
    private boolean mUseFactory = false;
    /**
     * Zoom relative to fit-width. At 1 the image width equals the view width.
     */
    private float mScale = 1f;
    /**
     * Scroll offsets are in screen pixels of the scaled content, kept between 0 and
     * getMaxScrollX/getMaxScrollY.
     */
    private int mScrollXPos;
    private int mScrollYPos;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;
    /**
     * Bitmap filtering smooths the scaled block bitmaps.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on every draw so onDraw allocates no rectangles.
     */
    private final Rect mImageRect = new Rect();
    private final RectF mDstRect = new RectF();
    private OnDoubleClickListener mOnDoubleClickListener;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageLoader = new BlockImageLoader(context);
        mImageLoader.setOnBlockLoadListener(this);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true lets the detector go on to report
                // scrolls and taps for this gesture.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distance is previous minus current position, so adding it to the offset
                // moves the content with the finger.
                scrollImageBy((int) distanceX, (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the scroll offset moves opposite to the finger.
                // The fling bounds are the same clamps used by scrollImageBy.
                mScroller.fling(mScrollXPos, mScrollYPos, (int) -velocityX, (int) -velocityY,
                        0, getMaxScrollX(), 0, getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null && mOnDoubleClickListener.onDoubleClick(LargeImageView.this, e)) {
                    return true;
                }
                // Toggles the zoom. A scale above 1.5 returns to fit-width, for example 3 goes to
                // 1. Anything else zooms to 2, for example 1.2 goes to 2.
                zoomTo(mScale > 1.5f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is multiplied into the current zoom for each pinch step. zoomTo
                // clamps the result.
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    // ------------------------------------------------------------------ ILargeImageView

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public void setScale(float scale) {
        // Zooms around the centre of the view.
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        setImage(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void setImage(Drawable drawable) {
        // Stops any block loading so late blocks from a previous factory image are not drawn over
        // this one.
        mImageLoader.stopLoad();
        mUseFactory = false;
        mDrawable = drawable;
        resetPosition();
        // Reports the size only for a non-null drawable, using the drawable's intrinsic size.
        if (drawable != null && getOnImageLoadListener() != null) {
            getOnImageLoadListener().onLoadImageSize(getImageWidth(), getImageHeight());
        }
        invalidate();
    }

    @Override
    public void setImage(int resId) {
        setImage(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setImage(BitmapDecoderFactory facotry) {
        setImage(facotry, null);
    }

    @Override
    public void setImage(BitmapDecoderFactory bitmapDecoderFactory, Drawable drawable) {
        // The drawable is shown as a placeholder until the loader has decoded the image size, and
        // it may be null.
        mDrawable = drawable;
        mUseFactory = true;
        resetPosition();
        mImageLoader.load(bitmapDecoderFactory);
        invalidate();
    }

    @Override
    public boolean hasLoad() {
        // In factory mode the image counts as loaded only once the loader has it, even when a
        // placeholder drawable is set.
        return mUseFactory ? mImageLoader.hasLoad() : mDrawable != null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setImage(drawable);
    }

    @Override
    public int getImageWidth() {
        if (mUseFactory && mImageLoader.hasLoad()) {
            return mImageLoader.getWidth();
        }
        // Drawables without an intrinsic size return -1, which is clamped to 0 so such an image is
        // treated as empty.
        return mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicWidth());
    }

    @Override
    public int getImageHeight() {
        if (mUseFactory && mImageLoader.hasLoad()) {
            return mImageLoader.getHeight();
        }
        return mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicHeight());
    }

    @Override
    public void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener onImageLoadListener) {
        mImageLoader.setOnImageLoadListener(onImageLoadListener);
    }

    @Override
    public BlockImageLoader.OnImageLoadListener getOnImageLoadListener() {
        return mImageLoader.getOnImageLoadListener();
    }

    @Override
    public void onBlockLoaded() {
        // Called as blocks finish decoding. A redraw lets onDraw pick up the new blocks.
        invalidate();
    }

    // ------------------------------------------------------------------ geometry

    private void resetPosition() {
        mScale = 1f;
        mScrollXPos = 0;
        mScrollYPos = 0;
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
    }

    /**
     * Screen pixels per image pixel.
     */
    private float getDisplayScale() {
        int imageWidth = getImageWidth();
        if (imageWidth <= 0 || getWidth() <= 0) {
            return 1f;
        }
        // Example: a 1080 px wide image in a 540 px view gives 0.5 at mScale 1 and 1.0 at mScale
        // 2. A zero-width image or view yields 1 so that callers never divide by zero.
        return getWidth() / (float) imageWidth * mScale;
    }

    private int getContentWidth() {
        return (int) (getImageWidth() * getDisplayScale());
    }

    private int getContentHeight() {
        return (int) (getImageHeight() * getDisplayScale());
    }

    private int getMaxScrollX() {
        // Zero when the content is no wider than the view. At mScale 1 the content width equals
        // the view width, so there is no horizontal scroll.
        return Math.max(0, getContentWidth() - getWidth());
    }

    private int getMaxScrollY() {
        return Math.max(0, getContentHeight() - getHeight());
    }

    private void scrollImageBy(int dx, int dy) {
        mScrollXPos = Math.max(0, Math.min(getMaxScrollX(), mScrollXPos + dx));
        mScrollYPos = Math.max(0, Math.min(getMaxScrollY(), mScrollYPos + dy));
        invalidate();
    }

    /**
     * Zooms keeping the image point under (focusX, focusY) in place.
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        // The image point under the focus is computed with the old scale and then placed back
        // under the focus with the new scale. Example: 540 px view, 1080 px image, scrollX 0,
        // focus 270. With the old display scale 0.5, imageX is 540. At mScale 2 the display scale
        // is 1.0, so scrollX becomes 540 - 270 = 270, which lies within the new max of 540.
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float oldDisplay = getDisplayScale();
        float imageX = (mScrollXPos + focusX) / oldDisplay;
        // The vertical centring offset is removed before converting to image pixels and added back
        // after, because it changes with the scale.
        float imageY = (mScrollYPos + focusY - getTopOffset()) / oldDisplay;
        mScale = scale;
        float newDisplay = getDisplayScale();
        mScrollXPos = Math.max(0, Math.min(getMaxScrollX(), (int) (imageX * newDisplay - focusX)));
        mScrollYPos = Math.max(0, Math.min(getMaxScrollY(), (int) (imageY * newDisplay - focusY + getTopOffset())));
        invalidate();
    }

    /**
     * An image shorter than the view is centred vertically.
     */
    private int getTopOffset() {
        int contentHeight = getContentHeight();
        // Example: a 1000 px high view with 600 px of content gives an offset of 200.
        return contentHeight < getHeight() ? (getHeight() - contentHeight) / 2 : 0;
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. Reposting invalidation keeps frames coming until
        // the fling ends.
        if (mScroller.computeScrollOffset()) {
            mScrollXPos = mScroller.getCurrX();
            mScrollYPos = mScroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize the scroll bounds may shrink. Clamping keeps the view from showing space
        // past the image edge.
        mScrollXPos = Math.min(mScrollXPos, getMaxScrollX());
        mScrollYPos = Math.min(mScrollYPos, getMaxScrollY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a width or an image size there is no scale to draw with.
        if (getWidth() == 0 || getImageWidth() == 0) {
            return;
        }
        float display = getDisplayScale();
        int top = getTopOffset();
        if (mUseFactory && mImageLoader.hasLoad()) {
            // 可见区域（原图坐标）
            mImageRect.set((int) (mScrollXPos / display), (int) ((mScrollYPos - top) / display),
                    (int) Math.ceil((mScrollXPos + getWidth()) / display),
                    (int) Math.ceil((mScrollYPos + getHeight() - top) / display));
            // Picks the largest power of two not above 1/display. For display 0.5 this gives 2,
            // and for display 0.2 it gives 4. Zoomed-out views can then use smaller decoded
            // blocks.
            int sample = 1;
            while (sample * 2 <= 1f / display) {
                sample *= 2;
            }
            List<BlockImageLoader.DrawData> drawData = mImageLoader.getDrawData(sample, mImageRect);
            for (BlockImageLoader.DrawData data : drawData) {
                // Each block's rectangle in image pixels is mapped to the screen with the same
                // scale, scroll and top offset used for the visible rectangle.
                mDstRect.set(data.imageRect.left * display - mScrollXPos,
                        data.imageRect.top * display - mScrollYPos + top,
                        data.imageRect.right * display - mScrollXPos,
                        data.imageRect.bottom * display - mScrollYPos + top);
                canvas.drawBitmap(data.bitmap, data.srcRect, mDstRect, mPaint);
            }
        } else if (mDrawable != null) {
            canvas.save();
            // Translating the canvas lets the drawable keep bounds at the origin, sized to the
            // full scaled content.
            canvas.translate(-mScrollXPos, -mScrollYPos + top);
            mDrawable.setBounds(0, 0, getContentWidth(), getContentHeight());
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before an image is loaded, touches go to the default handling and gestures are not
        // consumed.
        if (!hasLoad()) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On touch down the parent is asked not to intercept, so a scrolling parent cannot
            // take over a drag or pinch. The request is released on up or cancel below.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleGestureDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so the fingers do not also
        // scroll or count as taps.
        if (!mScaleGestureDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (getParent() != null && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning true keeps the rest of the touch sequence coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running fling when the view leaves the window.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A positive direction means down or right. The view reports whether it can still scroll
        // that way, so that parents can decide whether to scroll instead.
        if (direction > 0) {
            return mScrollYPos < getMaxScrollY();
        }
        return mScrollYPos > 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction > 0) {
            return mScrollXPos < getMaxScrollX();
        }
        return mScrollXPos > 0;
    }

    public interface OnDoubleClickListener {
        /**
         * @return true 表示拦截（不缩放），false 表示交给控件处理
         */
        boolean onDoubleClick(LargeImageView view, MotionEvent event);
    }
}
