package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng share's DeviceConfig (com.umeng.socialize): holds the application context,
 * set when UMShareAPI.get() is first called.
 */
public class DeviceConfig {
    public static Context context;
}
