package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for SimpleCropView's crop result callback (com.isseiaoki.simplecropview), called on the
 * main thread.
 */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError();
}
