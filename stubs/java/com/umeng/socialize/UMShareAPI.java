package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

/**
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize). Sign-in with QQ, WeChat or Weibo
 * needs the platforms' SDKs and accounts, which are not here: getPlatformInfo answers onStart,
 * then onError on the main thread, and never hands out a user profile.
 */
public class UMShareAPI {

    /** action value of answers to getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        if (DeviceConfig.context == null && context != null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        return sInstance;
    }

    /** Asks for the signed-in user's profile on platform; see the class comment. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_PROFILE,
                        new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }

    /**
     * Results of the platforms' sign-in and share screens come back here. This stand-in opens no
     * such screen and answers every request itself, so no result is pending.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
