/*
 * Shrinks a bitmap and blurs it with a separable stack blur, which weights neighbours in a tent
 * shape. getBlurImage scales the image, splits out the colour channels and puts them back
 * together. blurPass does the sliding-window arithmetic for one direction, and each channel goes
 * through it along rows and then along columns.
 */
package com.base.basesdk.utils;

import android.graphics.Bitmap;

/**
 * 高斯模糊的近似（Stack Blur，Mario Klingemann 的算法），纯 Java 实现，不依赖 RenderScript。
 */
public class BlurUtil {

    /**
     * 先按 scale 缩小再模糊，缩得越小越快、越模糊。
     *
     * @param source 原图，不会被修改
     * @param scale  缩小倍数，例如 5 表示宽高各缩为 1/5
     * @param radius 模糊半径（像素，按缩小后的图计算）
     * @return 模糊后的新图（尺寸为缩小后的尺寸）
     */
    public static Bitmap getBlurImage(Bitmap source, float scale, int radius) {
        // A scale below 1 counts as 1, and each side keeps at least one pixel: a 1000x600 image at
        // scale 5 becomes 200x120.
        int width = Math.max(1, Math.round(source.getWidth() / Math.max(scale, 1f)));
        int height = Math.max(1, Math.round(source.getHeight() / Math.max(scale, 1f)));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // A mutable ARGB_8888 copy, because setPixels at the end needs a mutable bitmap.
        Bitmap bitmap = scaled.copy(Bitmap.Config.ARGB_8888, true);
        // Recycles the scaled intermediate only when it is a separate bitmap, never the caller's
        // source.
        if (scaled != source && scaled != bitmap) {
            scaled.recycle();
        }
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wh = w * h;
        // divsum becomes (radius + 1)^2, the sum of the tent weights: for radius 2 the weights are
        // 1,2,3,2,1 and divsum is 9. dv[sum] is then the weighted average, and 256 * divsum covers
        // the largest sum, 255 * 9.
        int div = radius + radius + 1;
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        // 各颜色通道分开：先逐行模糊，再逐列模糊
        int[][] channels = new int[3][wh];
        int[] rowBlurred = new int[wh];
        for (int c = 0; c < 3; c++) {
            // Shifts of 16, 8 and 0 pick red, green and blue.
            int shift = 16 - 8 * c;
            int[] channel = channels[c];
            for (int i = 0; i < wh; i++) {
                channel[i] = (pix[i] >> shift) & 0xff;
            }
            // Rows first (h lines of length w, items adjacent), then columns (w lines of length h,
            // items w apart), with the result written back into channel.
            blurPass(channel, rowBlurred, h, w, w, 1, radius, dv);
            blurPass(rowBlurred, channel, w, h, 1, w, radius, dv);
        }
        for (int i = 0; i < wh; i++) {
            // 保留原来的透明度
            pix[i] = (0xff000000 & pix[i]) | (channels[0][i] << 16) | (channels[1][i] << 8) | channels[2][i];
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 一遍一维的 Stack Blur：lines 条长为 len 的线，第 j 条线的第 k 个值在 in[j * lineStep + k * itemStep]，
     * 模糊后写到 out 的同一位置。线外的值取端点的值。
     */
    private static void blurPass(int[] in, int[] out, int lines, int len, int lineStep, int itemStep,
                                 int radius, int[] dv) {
        int div = radius + radius + 1;
        int last = len - 1;
        int[] stack = new int[div];
        for (int j = 0; j < lines; j++) {
            int start = j * lineStep;
            int sum = 0, insum = 0, outsum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Seeds the window for position 0: offsets before the line repeat its first value,
                // outsum holds the centre and left half, and insum holds the right half.
                int v = in[start + Math.min(last, Math.max(i, 0)) * itemStep];
                stack[i + radius] = v;
                sum += v * (radius + 1 - Math.abs(i));
                if (i > 0) {
                    insum += v;
                } else {
                    outsum += v;
                }
            }
            int stackpointer = radius;
            for (int k = 0; k < len; k++) {
                out[start + k * itemStep] = dv[sum];
                // One step drops a weight from every left-half value (sum -= outsum). It then
                // swaps the oldest stack entry for the value entering on the right, clamped to the
                // last item, and adds a weight to the right half (sum += insum).
                sum -= outsum;

                int stackstart = (stackpointer - radius + div) % div;
                outsum -= stack[stackstart];
                int v = in[start + Math.min(k + radius + 1, last) * itemStep];
                stack[stackstart] = v;
                insum += v;
                sum += insum;

                // The new centre moves from the incoming half to the outgoing half.
                stackpointer = (stackpointer + 1) % div;
                outsum += stack[stackpointer];
                insum -= stack[stackpointer];
            }
        }
    }
}
