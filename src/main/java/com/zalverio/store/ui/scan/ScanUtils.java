/*
 * Builds QR code bitmaps with ZXing and reads QR codes back out of bitmaps or image files. Both
 * create methods go through encode, which asks QRCodeWriter for a square bit matrix and paints
 * each module black or white into an ARGB_8888 bitmap. The path-based parse reads only the image
 * bounds first and picks a power-of-two sample size. It then decodes the file and hands the bitmap
 * to the bitmap parse, which may shrink it before calling DecodeImage and retries at full size on
 * a miss.
 */
package com.zalverio.store.ui.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalverio.store.zxing.DecodeImage;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具：生成二维码图片（可带中间 logo），识别图片中的二维码
 */
public class ScanUtils {

    /**
     * 识别前压缩时，图片长边的最大像素
     */
    private static final int COMPRESS_MAX_SIDE = 400;

    /**
     * 生成边长为 size 像素的二维码
     */
    public static Bitmap create(String content, int size) throws WriterException {
        // With no logo covering any modules, the lowest correction level is used, which leaves the
        // most room for data.
        return encode(content, size, ErrorCorrectionLevel.L);
    }

    /**
     * 生成边长为 size 像素、中间绘制 logo（边长 logoSize 像素）的二维码。
     * logo 会盖住部分码点，所以用最高的纠错等级
     */
    public static Bitmap createWithLogo(String content, int size, Bitmap logo, int logoSize) throws WriterException {
        Bitmap bitmap = encode(content, size, ErrorCorrectionLevel.H);
        // A null logo or a non-positive logoSize returns the plain code, still encoded at level H.
        if (logo == null || logoSize <= 0) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        // Centres the logo square, e.g. size 300 and logoSize 60 give left = top = 120 and a rect
        // from 120 to 180.
        int left = (size - logoSize) / 2;
        int top = (size - logoSize) / 2;
        // A null source rect scales the whole logo into the destination rect; a null paint uses
        // default drawing.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        return bitmap;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // The size is read back from the matrix rather than taken from size, because the writer
        // can return a larger matrix when the content needs more modules than size pixels.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so index y * width + x matches the stride of width
                // passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 识别图片中的二维码
     *
     * @param compress 识别前是否把大图缩小（长边不超过 400 像素）
     * @return 识别结果，没有二维码时为 null
     */
    public static Result parseQRcodeBitmap(Bitmap bitmap, boolean compress) {
        // A recycled bitmap can no longer be read, so it is treated like a missing one and gives
        // null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap target = bitmap;
        int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compress && maxSide > COMPRESS_MAX_SIDE) {
            // For example, 1200x900 gives scale 400/1200, so the target is 400x300. Math.max keeps
            // a very thin side at 1 px: 4000x1 would otherwise round to 0.
            float scale = COMPRESS_MAX_SIDE * 1f / maxSide;
            target = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        Result result = DecodeImage.handleQRCodeFormBitmap(target);
        // target differs from bitmap only when a scaled copy was made, so the retry never decodes
        // the same bitmap twice.
        if (result == null && target != bitmap) {
            // 缩小后识别不出来时再用原图识别一次
            result = DecodeImage.handleQRCodeFormBitmap(bitmap);
        }
        return result;
    }

    /**
     * 识别图片文件中的二维码
     *
     * @return 识别结果，文件不是图片或没有二维码时为 null
     */
    public static Result parseQRcodeBitmap(String bitmapPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
        // filled, and they stay non-positive when the file cannot be read as an image.
        BitmapFactory.decodeFile(bitmapPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 大图按 2 的倍数缩小解码，长边不小于 800 像素
        int sampleSize = 1;
        // For example, 4000x3000: 2000 and then 1000 are both at least 800, so the size doubles to
        // 4; 500 is below 800, so decoding stops at 4 and gives 1000x750. Images whose long side
        // is under 1600 keep a sample size of 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 800) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // decodeFile can still return null here; the bitmap parse returns null for that.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        // false because the sampled decode has already limited the size.
        return parseQRcodeBitmap(bitmap, false);
    }
}
