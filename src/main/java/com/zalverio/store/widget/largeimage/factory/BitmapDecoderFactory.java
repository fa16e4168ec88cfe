/*
 * Supplies a region decoder for an image, plus integer info describing it.
 */
package com.zalverio.store.widget.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    BitmapRegionDecoder made() throws IOException;
    int[] getImageInfo();
}
