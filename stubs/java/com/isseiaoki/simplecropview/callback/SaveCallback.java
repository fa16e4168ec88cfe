package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/**
 * Stand-in for SimpleCropView's save result callback (com.isseiaoki.simplecropview), called on the
 * main thread.
 */
public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError();
}
