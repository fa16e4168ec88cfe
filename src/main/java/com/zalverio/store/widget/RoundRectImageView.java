/*
 * Draws the image scaled to cover the view from its top-left corner and clips it to a rounded
 * rectangle with per-corner or uniform radii. onDraw paints the drawable into an offscreen layer,
 * then draws the cached mask from createOvalBitmap with DST_IN so that only pixels inside the
 * rounded shape remain.
 */
package com.zalverio.store.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

/**
 * 圆角矩形ImageView
 */
public class RoundRectImageView extends ImageView {

    private int mImageBackgroundColor;

    /**
     * When above 0, this single radius is used for all four corners in place of the per-corner
     * values.
     */
    private float radius;

    /**
     * Per-corner defaults are 8dp for the two top corners and 0 for the two bottom ones.
     */
    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    private Bitmap image;

    private Xfermode imageXFerMode;

    private Paint imagePaint;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A fully transparent fill drawn first inside the layer, so areas the image does not cover
        // stay see-through.
        mImageBackgroundColor = Color.parseColor("#00000000");

        // DST_IN keeps the already drawn image only where the mask is opaque, scaled by the mask's
        // alpha.
        imageXFerMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);

        radius = ta.getDimensionPixelSize(R.styleable.RoundRectImageView_radius, 0);
        topLeftRadius = ta.getDimensionPixelSize(R.styleable.RoundRectImageView_topLeftRadius, DimenUtils.dp2px(8));
        topRightRadius = ta.getDimensionPixelSize(R.styleable.RoundRectImageView_topRightRadius, DimenUtils.dp2px(8));
        bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.RoundRectImageView_bottomLeftRadius, 0);
        bottomRightRadius = ta.getDimensionPixelSize(R.styleable.RoundRectImageView_bottomRightRadius, 0);

        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        // Nothing is drawn for an empty view or a nine-patch, and super.onDraw is never called, so
        // the ImageView's scaleType and image matrix play no part in the result.
        if (drawable == null || drawable instanceof NinePatchDrawable) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        if (imagePaint == null) {
            imagePaint = new Paint();
            imagePaint.setFilterBitmap(false);
            imagePaint.setAntiAlias(true);
            imagePaint.setXfermode(imageXFerMode);
        }

        // The offscreen layer makes DST_IN clear only this view's pixels and not whatever was
        // drawn behind it; restoreToCount composites the layer back.
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawColor(mImageBackgroundColor);

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // The larger ratio scales the drawable so it covers the view, and anything past the right
        // or bottom edge is cut off by the layer. Example: a 100x100 bitmap in a 200x100 view
        // gives xRatio 2 and yRatio 1, so the bounds become 200x200 and the lower half is cropped.
        float xRatio = width * 1.0f / intrinsicWidth;
        float yRatio = height * 1.0f / intrinsicHeight;

        if (drawable instanceof BitmapDrawable) {

            if (xRatio >= yRatio) {
                drawable.setBounds(0, 0, (int) (intrinsicWidth * xRatio), (int) (intrinsicHeight * xRatio));
            } else {
                drawable.setBounds(0, 0, (int) (intrinsicWidth * yRatio), (int) (intrinsicHeight * yRatio));
            }

        } else if (drawable instanceof ColorDrawable) {
            drawable.setBounds(0, 0, width, height);
        }

        // Drawables that are neither bitmaps nor colors are drawn with whatever bounds they
        // already had.
        drawable.draw(canvas);

        // The mask is built at the view's current size and reused. It is rebuilt when missing,
        // recycled or of a different size.
        if (image == null || image.isRecycled()
                || image.getWidth() != width || image.getHeight() != height) {
            image = createOvalBitmap(width, height);
        }

        canvas.drawBitmap(image, 0, 0, imagePaint);

        if (!isInEditMode()) {
            canvas.restoreToCount(layer);
        }
    }

    public Bitmap createOvalBitmap(int w, int h) {

        // w and h must be above 0, because Bitmap.createBitmap throws for a zero size, as a view
        // that has not been laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 创建相同大小的bitmap

        Canvas canvas = new Canvas(bitmap); // 创建canvas

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, w * 1.0f, h * 1.0f);

        Path path = new Path();

        if (radius <= 0) {
            // The array holds an x,y radius pair for each corner, clockwise from top-left:
            // top-left, top-right, bottom-right, bottom-left.
            path.addRoundRect(rectF, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        } else {
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        }

        // Only the path's coverage matters: the default opaque paint makes the shape the mask's
        // opaque area, and everything else stays transparent.
        canvas.drawPath(path, paint);

        return bitmap;
    }

}
