/*
 * Shows a bitmap under a fixed, centred crop frame of a chosen aspect ratio, lets the user drag
 * and pinch it, and returns the original pixels that lie under the frame. One Matrix is the shared
 * state. ensureInitialized() sets the frame plus a covering scale and centring translation, the
 * scale listener and onTouchEvent post changes onto that matrix, and fitClipRect() shifts it back
 * so no image edge enters the frame. setAspect, setClipBitmap and size changes clear mInitialized,
 * so the next draw, touch or clip() recomputes the layout and drops the user's pan and zoom.
 */
package com.zalverio.store.ui.pic.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪框固定在中间（宽高比 aspectX:aspectY），图片可拖动、双指缩放，始终铺满裁剪框；
 * clip() 取出框内的那部分原图
 */
public class ClipImageView extends ImageView {

    private Bitmap mBitmap;
    private int mAspectX = 1;
    private int mAspectY = 1;
    /**
     * 20dp in pixels; the frame keeps at least this gap from every edge of the view, whichever
     * side limits its size.
     */
    private final float mHorizontalPadding;

    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    /**
     * False until ensureInitialized() has both a bitmap and a non-zero view size; every change to
     * the ratio, bitmap or size resets it.
     */
    private boolean mInitialized;
    /**
     * Scale at which the bitmap just covers the frame; pinch zoom is clamped between this and four
     * times it.
     */
    private float mMinScale;

    private final Paint mShadowPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mShadowPath = new Path();

    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * Finger count of the previous event; when it changes, the drag anchor moves to the new
     * centroid.
     */
    private int mLastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mHorizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mShadowPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xffffffff);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // 不能缩小到盖不住裁剪框，最多放大到初始的 4 倍
                if (scale * factor < mMinScale) {
                    factor = mMinScale / scale;
                } else if (scale * factor > mMinScale * 4) {
                    factor = mMinScale * 4 / scale;
                }
                // Scaling about the fingers' focus can uncover part of the frame, so fitClipRect()
                // runs before the matrix is applied.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitClipRect();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * 裁剪框的宽高比
     */
    public void setAspect(int aspectX, int aspectY) {
        // Non-positive values are ignored and the previous ratio kept, which keeps the divisors in
        // ensureInitialized() positive; the layout is reset either way.
        if (aspectX > 0 && aspectY > 0) {
            mAspectX = aspectX;
            mAspectY = aspectY;
        }
        mInitialized = false;
        requestLayout();
        invalidate();
    }

    public void setClipBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mInitialized = false;
        setImageBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mInitialized = false;
    }

    /**
     * 根据控件大小算出裁剪框，并让图片居中铺满裁剪框
     */
    private boolean ensureInitialized() {
        if (mInitialized) {
            return true;
        }
        int width = getWidth();
        int height = getHeight();
        if (mBitmap == null || width <= 0 || height <= 0) {
            return false;
        }
        float clipWidth = width - mHorizontalPadding * 2;
        float clipHeight = clipWidth * mAspectY / mAspectX;
        // E.g. a 1080x1920 view with 60px padding: 1:1 gives a 960x960 frame at top 480; for 1:3
        // the height 2880 exceeds 1800, so the frame becomes 600x1800.
        if (clipHeight > height - mHorizontalPadding * 2) {
            clipHeight = height - mHorizontalPadding * 2;
            clipWidth = clipHeight * mAspectX / mAspectY;
        }
        float left = (width - clipWidth) / 2;
        float top = (height - clipHeight) / 2;
        mClipRect.set(left, top, left + clipWidth, top + clipHeight);

        // The larger ratio makes the bitmap cover the frame on both axes; e.g. a 2000x1000 bitmap
        // and a 960x960 frame give max(0.48, 0.96) = 0.96, a 1920x960 image.
        mMinScale = Math.max(clipWidth / mBitmap.getWidth(), clipHeight / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // Centres the scaled bitmap in the view, which is also the frame's centre, so no edge
        // starts inside the frame.
        mMatrix.postTranslate((width - mBitmap.getWidth() * mMinScale) / 2, (height - mBitmap.getHeight() * mMinScale) / 2);
        setImageMatrix(mMatrix);
        mInitialized = true;
        return true;
    }

    /**
     * The X entry serves as the overall zoom because the matrix only ever gets equal X and Y
     * scales plus translations.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 平移图片，使它的边不进入裁剪框
     */
    private void fitClipRect() {
        // Because zoom never drops below mMinScale, the image is at least frame-sized and only one
        // side per axis can intrude, so one shift per axis suffices; mBitmap is non-null here
        // since every caller first passes ensureInitialized().
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > mClipRect.left) {
            dx = mClipRect.left - rect.left;
        } else if (rect.right < mClipRect.right) {
            dx = mClipRect.right - rect.right;
        }
        if (rect.top > mClipRect.top) {
            dy = mClipRect.top - rect.top;
        } else if (rect.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap or a size there is nothing to move, so the event gets the default
        // handling.
        if (!ensureInitialized()) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event first; the same MOVE events then also pan by the
        // centroid's shift.
        mScaleDetector.onTouchEvent(event);
        // 多指时以各手指的中心点计算拖动
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // E.g. one finger at (100,100), then a second at (300,100): the centroid jumps to
        // (200,100), but the count change re-anchors it, so the image does not jump.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                fitClipRect();
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count makes the next gesture re-anchor on its first event even
                // with the same number of fingers.
                mLastPointerCount = 0;
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before super.onDraw so the image matrix is in place before the bitmap is drawn.
        ensureInitialized();
        super.onDraw(canvas);
        if (!mInitialized) {
            return;
        }
        mShadowPath.reset();
        mShadowPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The frame is added counter-clockwise inside the clockwise view rect, so under the
        // default non-zero fill it is a hole and only the area around it is shaded.
        mShadowPath.addRect(mClipRect, Path.Direction.CCW);
        canvas.drawPath(mShadowPath, mShadowPaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    /**
     * 裁剪框内的那部分图片（原图像素）；还没有图片或控件还没布局时为 null
     */
    public Bitmap clip() {
        if (!ensureInitialized()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // Inversion fails only for a singular matrix, such as a zero scale.
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF src = new RectF(mClipRect);
        inverse.mapRect(src);
        // Rounding and clamping keep createBitmap inside the bitmap when the frame maps slightly
        // past an edge; e.g. a left of -1.3 rounds to -1 and is clamped to 0.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        // The crop is in source pixels, so its size follows the bitmap's resolution; the 2000x1000
        // example at scale 0.96 yields about a 1000x1000 crop.
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }
}
