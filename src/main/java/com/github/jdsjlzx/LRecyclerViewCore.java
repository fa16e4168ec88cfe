/*
 * Keeps one Application in a static field, set by initialize and read by getApplication, which
 * returns null until initialize has run.
 */
package com.github.jdsjlzx;

import android.app.Application;

public class LRecyclerViewCore {

    /**全局应用的ApplicationContext*/
    protected static Application application;

    /**
     * app启动时初始化,在自定义的application中初始化
     */
    public static void initialize(Application mApplication){
        application = mApplication;
    }

    /** 获取application */
    public static Application getApplication() {
        return application;
    }
}
