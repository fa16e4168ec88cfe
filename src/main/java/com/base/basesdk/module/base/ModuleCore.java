/*
 * Keeps one process-wide Application in a static field; getApplication returns null until
 * initialize runs, and a later call replaces the stored value.
 */
package com.base.basesdk.module.base;

import android.app.Application;

public class ModuleCore {
    protected static Application application;
    public static void initialize(Application mApplication) {
        application = mApplication;
    }

    public static Application getApplication() {
        return application;
    }
}
