/*
 * No-op Picasso Target for subclasses that need only one of the three image callbacks.
 */
package com.zalverio.store.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso Target 的空实现，按需覆写其中的方法
 */
public class SimpleTarget implements Target {
    /**
     * Picasso holds a Target only weakly, so a subclass instance needs a strong reference
     * somewhere else or its callbacks may never run.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
