package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's image medium (com.umeng.socialize): an image given by URL, bitmap or
 * drawable resource.
 */
public class UMImage extends BaseMediaObject {
    private final String mUrl;
    private final Bitmap mBitmap;

    public UMImage(Context context, String url) {
        mUrl = url;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mUrl = null;
        mBitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        mUrl = "android.resource://" + context.getPackageName() + "/" + resId;
        mBitmap = null;
    }

    /** The in-memory image, or null for an image given by URL or resource. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public String toUrl() {
        return mUrl;
    }
}
