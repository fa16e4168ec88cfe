/*
 * Fits the image into the view, keeps a crop frame over it that a drag moves or resizes, and cuts,
 * scales and saves the framed pixels; unlike the library, it draws no corner handles or guide
 * lines.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview): shows a bitmap
 * (fitted into the view) with a crop frame over it. The frame keeps the crop mode's aspect ratio
 * (CUSTOM: square; FREE: any); a drag inside it moves it, a drag near a
 * corner resizes it. startCrop cuts the framed part out of the bitmap (scaled to the output size
 * when one is set), hands it to the CropCallback and writes it to the save Uri in the compress
 * format, reporting to the SaveCallback.
 */
public class CropImageView extends ImageView {

    /**
     * Only two modes here, unlike the library, whose list also has fixed ratios such as SQUARE and
     * circle modes.
     */
    public enum CropMode {
        FREE, CUSTOM
    }

    private static final float INITIAL_FRAME_SCALE = 0.8f;

    private CropMode mCropMode = CropMode.CUSTOM;
    /** Frame ratio of CUSTOM mode: square. */
    private final float mCustomRatioX = 1;
    /**
     * The CUSTOM ratio cannot be changed here; the library sets it with setCustomRatio.
     */
    private final float mCustomRatioY = 1;
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;
    private int mOutputWidth;
    private int mOutputHeight;

    private final RectF mImageRect = new RectF();
    private final RectF mFrameRect = new RectF();
    private boolean mFrameReady;
    private float mLastX;
    private float mLastY;
    /** 0 = none, 1 = move, 2..5 = corner (top-left, top-right, bottom-left, bottom-right). */
    private int mTouchArea;

    private final Paint mOverlayPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOverlayPath = new Path();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        mOverlayPaint.setColor(0xaa1c1c1c);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xffffffff);
        mFramePaint.setStrokeWidth(dp(1));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        mFrameReady = false;
        invalidate();
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        mCompressFormat = format;
    }

    /** Width in px of the cropped bitmap (0: as cut). */
    public void setOutputWidth(int outputWidth) {
        mOutputWidth = outputWidth;
    }

    /** Height in px of the cropped bitmap (0: as cut). */
    public void setOutputHeight(int outputHeight) {
        mOutputHeight = outputHeight;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mFrameReady = false;
        invalidate();
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Where the image is drawn in the view, and the first frame when the image changed. */
    private boolean updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(mImageRect);
        mImageRect.offset(getPaddingLeft(), getPaddingTop());
        if (!mFrameReady) {
            float w = mImageRect.width() * INITIAL_FRAME_SCALE;
            float h = mImageRect.height() * INITIAL_FRAME_SCALE;
            if (mCropMode == CropMode.CUSTOM) {
                float ratio = mCustomRatioX / mCustomRatioY;
                if (w / h > ratio) {
                    w = h * ratio;
                } else {
                    h = w / ratio;
                }
            }
            float cx = mImageRect.centerX();
            float cy = mImageRect.centerY();
            mFrameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
            mFrameReady = true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageRect()) {
            return;
        }
        mOverlayPath.reset();
        mOverlayPath.addRect(mImageRect, Path.Direction.CW);
        mOverlayPath.addRect(mFrameRect, Path.Direction.CCW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        canvas.drawRect(mFrameRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mFrameReady) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchArea = touchArea(x, y);
                mLastX = x;
                mLastY = y;
                if (mTouchArea != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mTouchArea != 0;
            case MotionEvent.ACTION_MOVE:
                if (mTouchArea == 1) {
                    moveFrame(x - mLastX, y - mLastY);
                } else if (mTouchArea > 1) {
                    resizeFrame(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchArea = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    private int touchArea(float x, float y) {
        float reach = dp(24);
        if (near(x, y, mFrameRect.left, mFrameRect.top, reach)) return 2;
        if (near(x, y, mFrameRect.right, mFrameRect.top, reach)) return 3;
        if (near(x, y, mFrameRect.left, mFrameRect.bottom, reach)) return 4;
        if (near(x, y, mFrameRect.right, mFrameRect.bottom, reach)) return 5;
        return mFrameRect.contains(x, y) ? 1 : 0;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(mImageRect.left - mFrameRect.left, Math.min(dx, mImageRect.right - mFrameRect.right));
        dy = Math.max(mImageRect.top - mFrameRect.top, Math.min(dy, mImageRect.bottom - mFrameRect.bottom));
        mFrameRect.offset(dx, dy);
    }

    /** Moves the touched corner to (x, y), keeping the opposite corner, the ratio and a minimum size. */
    private void resizeFrame(float x, float y) {
        boolean left = mTouchArea == 2 || mTouchArea == 4;
        boolean top = mTouchArea == 2 || mTouchArea == 3;
        float anchorX = left ? mFrameRect.right : mFrameRect.left;
        float anchorY = top ? mFrameRect.bottom : mFrameRect.top;
        float minSize = dp(48);
        float limitX = left ? anchorX - mImageRect.left : mImageRect.right - anchorX;
        float limitY = top ? anchorY - mImageRect.top : mImageRect.bottom - anchorY;
        float w = Math.max(minSize, Math.min(Math.abs(x - anchorX), limitX));
        float h = Math.max(minSize, Math.min(Math.abs(y - anchorY), limitY));
        if (mCropMode == CropMode.CUSTOM) {
            float ratio = mCustomRatioX / mCustomRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            if (w > limitX) {
                w = limitX;
                h = w / ratio;
            }
            if (h > limitY) {
                h = limitY;
                w = h * ratio;
            }
        }
        mFrameRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    /** The framed part of the bitmap, scaled to the output size; null without an image. */
    private Bitmap cropBitmap() {
        Bitmap source = getBitmap();
        if (source == null || !updateImageRect()) {
            return null;
        }
        RectF crop = new RectF(mFrameRect);
        crop.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) {
            return null;
        }
        inverse.mapRect(crop);
        float scaleX = source.getWidth() / (float) getDrawable().getIntrinsicWidth();
        float scaleY = source.getHeight() / (float) getDrawable().getIntrinsicHeight();
        int left = Math.max(0, Math.round(crop.left * scaleX));
        int top = Math.max(0, Math.round(crop.top * scaleY));
        int right = Math.min(source.getWidth(), Math.round(crop.right * scaleX));
        int bottom = Math.min(source.getHeight(), Math.round(crop.bottom * scaleY));
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        if (mOutputWidth > 0 || mOutputHeight > 0) {
            int outW = mOutputWidth > 0 ? mOutputWidth : Math.round(cropped.getWidth() * (mOutputHeight / (float) cropped.getHeight()));
            int outH = mOutputHeight > 0 ? mOutputHeight : Math.round(cropped.getHeight() * (mOutputWidth / (float) cropped.getWidth()));
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, outW), Math.max(1, outH), true);
        }
        return cropped;
    }

    /**
     * Crops the framed part: cropCallback gets the bitmap (or onError without an image), then it
     * is written to saveUri (a content/file Uri or a plain path) and saveCallback is told. Both
     * callbacks run on the main thread.
     */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        // The cut and the CropCallback run on the calling thread, whereas the library cuts on a
        // worker thread and posts the callback to the main thread.
        final Bitmap cropped = cropBitmap();
        if (cropped == null) {
            if (cropCallback != null) {
                cropCallback.onError();
            }
            return;
        }
        if (cropCallback != null) {
            cropCallback.onSuccess(cropped);
        }
        if (saveUri == null) {
            if (saveCallback != null) {
                saveCallback.onError();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = save(cropped, saveUri);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saveCallback == null) {
                            return;
                        }
                        if (saved) {
                            saveCallback.onSuccess(saveUri);
                        } else {
                            saveCallback.onError();
                        }
                    }
                });
            }
        }, "CropImageView-save").start();
    }

    private boolean save(Bitmap bitmap, Uri uri) {
        OutputStream out = null;
        try {
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                out = new FileOutputStream(uri.getPath());
            } else {
                out = getContext().getContentResolver().openOutputStream(uri);
            }
            // Quality is fixed at 100; the library takes it from setCompressQuality.
            return out != null && bitmap.compress(mCompressFormat, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
