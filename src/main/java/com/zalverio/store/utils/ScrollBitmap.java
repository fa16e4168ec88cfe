/*
 * Renders views into bitmaps for sharing. A ScrollView is drawn at the full height of its content,
 * not just the visible part. An optional share bar can be drawn below the capture, and the join
 * step combines the two into one bitmap. compressImage re-encodes the result as JPEG until it fits
 * the size limit, and savePic writes the bitmap through BitmapUtils into the image cache
 * directory. Every capture is painted onto a white RGB_565 canvas.
 */
package com.zalverio.store.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.constants.Common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 把视图(含 ScrollView 的全部内容)截成图片、压缩、保存到相册目录
 */
public class ScrollBitmap {

    /**
     * 压缩后的目标大小上限(KB)
     */
    private static final int MAX_SIZE_KB = 500;

    /**
     * 截取 ScrollView 的全部内容(不只是可见部分)
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The scroll content's full height is the sum of its children's heights, not the
        // ScrollView's own visible height.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // Bitmap.createBitmap throws on a zero width or height, so a view that has not been laid
        // out yet gets a 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha channel, so the white fill is what shows behind any transparent
        // parts of the view.
        canvas.drawColor(Color.WHITE);
        // ScrollView.draw paints from the top of its content, so rows that are scrolled out of
        // view still appear in the bitmap.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取普通视图当前的大小
     */
    public static Bitmap getBitmapByView(View view) {
        if (view instanceof ScrollView) {
            return getBitmapByView((ScrollView) view);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 截取 ScrollView 的全部内容，并在下方拼上分享区域(如二维码栏)
     */
    public static Bitmap getBitmapByView(ScrollView scrollView, ViewGroup shareLayout) {
        return join(getBitmapByView(scrollView), shareLayout);
    }

    /**
     * 截取视图，并在下方拼上分享区域(如二维码栏)
     */
    public static Bitmap getBitmapByView(View view, ViewGroup shareLayout) {
        return join(getBitmapByView(view), shareLayout);
    }

    private static Bitmap join(Bitmap top, ViewGroup shareLayout) {
        if (shareLayout == null || shareLayout.getHeight() <= 0) {
            return top;
        }
        // Example: a 1080x3000 capture with a 1080x300 share bar gives a 1080x3300 bitmap.
        int width = Math.max(top.getWidth(), shareLayout.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, top.getHeight() + shareLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.save();
        // Shifting the origin down by the capture height makes the share bar draw directly below
        // it; restore undoes the shift.
        canvas.translate(0, top.getHeight());
        shareLayout.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    /**
     * 质量压缩到 {@link #MAX_SIZE_KB} 以内
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Lowers JPEG quality by 10 each pass, from 100 down to at most 10, so there are at most
        // nine re-encodes; the integer KB division means 512000 bytes counts as 500 and stops the
        // loop.
        while (baos.toByteArray().length / 1024 > MAX_SIZE_KB && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        // If decoding fails, the uncompressed input bitmap is returned.
        return bitmap == null ? image : bitmap;
    }

    /**
     * 保存到 {@link Common#DIR_CACHE_IMAGE}，并通知媒体库
     *
     * @return 文件名(在 DIR_CACHE_IMAGE 下)，保存失败返回 null
     */
    public static String savePic(Bitmap b) {
        // Saves at JPEG quality 90 through BitmapUtils; only the file name is returned, so callers
        // rebuild the path from DIR_CACHE_IMAGE.
        File file = BitmapUtils.savePic(ZalveRioApplication.getInstance(), Common.DIR_CACHE_IMAGE, b, 90);
        return file == null ? null : file.getName();
    }
}
