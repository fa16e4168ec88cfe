/*
 * Finds and decodes a QR code in a Bitmap with ZXing: the pixels are copied into an ARGB int
 * array, turned into luminance and then into a black-and-white image by HybridBinarizer, and
 * MultiFormatReader decodes it with hints limited to QR codes.
 */
package com.zalverio.store.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 识别图片中的二维码
 */
public class DecodeImage {

    /**
     * @return 识别结果，图中没有二维码时返回 null
     */
    public static Result handleQRCodeFormBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. 1000 by 1000 needs a million ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // UTF-8 is assumed for the text, TRY_HARDER trades speed for a more thorough search, and
        // only QR_CODE is looked for.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));

        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
