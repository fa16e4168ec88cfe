/*
 * Bitmap helpers built on platform classes. Both getVideoNetThumbnail methods take a frame through
 * MediaMetadataRetriever, share setDataSource to choose between a network and a local source, and
 * release the retriever in finally. drawableToBitmap renders any Drawable. savePic writes a JPEG
 * file and then passes it to OSUtil.refreshMediaStore.
 */
package com.zalverio.store.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 位图工具：视频帧截图、Drawable 转 Bitmap、保存图片
 */
public class BitmapUtils {

    /**
     * 取网络(或本地)视频在 timeMs 毫秒处的一帧，失败返回 null
     */
    public static Bitmap getVideoNetThumbnail(String url, long timeMs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setDataSource(retriever, url);
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000 µs. CLOSEST_SYNC
            // picks the nearest sync frame, which can differ from the exact time.
            bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            // Any failure here, including a null url or an unreadable source, leaves bitmap null.
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    /**
     * 取视频的首帧缩略图，缩放裁剪到 width x height(px)，失败返回 null
     */
    public static Bitmap getVideoNetThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            setDataSource(retriever, url);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Scaling runs only for a decoded frame and a positive size. OPTIONS_RECYCLE_INPUT
        // recycles the original, so only the returned bitmap may be used.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    private static void setDataSource(MediaMetadataRetriever retriever, String url) {
        // Network addresses use the overload that takes headers, here an empty map; anything else
        // is treated as a local path.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            retriever.setDataSource(url, new HashMap<String, String>());
        } else {
            retriever.setDataSource(url);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back the bitmap it already holds instead of having a new one
        // drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which is raised to 1, giving a 1 x 1
        // bitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        // Only fully opaque drawables use RGB_565, which has no alpha and half the bytes per pixel
        // of ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片保存到 dirPath 下并通知媒体库
     *
     * @return 保存的文件，失败返回 null
     */
    public static File savePic(Context context, String dirPath, Bitmap bitmap) {
        return savePic(context, dirPath, bitmap, 100);
    }

    /**
     * 以 JPEG 质量 quality 把图片保存到 dirPath 下并通知媒体库
     *
     * @return 保存的文件，失败返回 null
     */
    public static File savePic(Context context, String dirPath, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            // If mkdirs failed, opening the stream throws FileNotFoundException, which is an
            // IOException, so null is returned.
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // This line is reached only after a successful write; failures return before the media
        // store is told.
        OSUtil.refreshMediaStore(context, file);
        return file;
    }
}
