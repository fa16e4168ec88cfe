/*
 * Opens the KfStartHelper customer-service chat from an Activity and passes the current user's
 * name as both user fields. ZalveRioApplication.getUser() must be non-null.
 */
package com.zalverio.store.utils;

import android.app.Activity;

import com.zalverio.store.ZalveRioApplication;
import com.m7.imkfsdk.KfStartHelper;

public class CustomerServiceHelper {
    public static void start(Activity mContext) {
        KfStartHelper kfStartHelper = new KfStartHelper(mContext);
        String user_name = ZalveRioApplication.getUser().getUser_name();
        kfStartHelper.initSdkChat("com.m7.imkf.KEFU_NEW_MSG", "YOUR_KF_ACCESS_ID", user_name,user_name);
    }
}
