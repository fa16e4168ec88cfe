/*
 * Handles push broadcasts from the JPush SDK. A received notification only logs its ID, while an
 * opened notification decides which screen to launch. When the opened notification's EXTRA value
 * is empty, the main screen is opened; otherwise parseData decodes it as JSON into PushExtraBean
 * and dispatches on its action_type.
 */
package com.zalverio.store.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.message.NoticeMessageActivity;
import com.socks.library.KLog;

/**
 * 自定义推送接收器
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The extra is read as an Object and turned into a String with toString, so a
            // non-String value still reaches parsing.
            Object extraObj = bundle.get("cn.jpush.android.EXTRA");
            String extraVal = extraObj == null ? null : extraObj.toString();
            if (TextUtils.isEmpty(extraVal) || null == extraVal) {
                Intent inte = new Intent();
                inte.setClass(context, MainActivity.class);
                inte.putExtra("fromWhere", "JpushMyReceiver");
                // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
                // reuses an existing MainActivity by clearing the activities above it.
                inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(inte);
            } else {
                parseData(context, extraVal);
            }
        }
    }

    /**
     * Dispatches on action_type: "default" opens nothing, "open_url" opens the web view at
     * action_content with an empty title, "message" opens the notice list, and any other value
     * opens MainActivity. Each launched screen gets fromWhere=JpushMyReceiver.
     */
    private void parseData(Context context, String extraVal) {
        try {
            PushExtraBean mPushExtraBean = new Gson().fromJson(extraVal, PushExtraBean.class);
            if (mPushExtraBean != null) {
                if (!mPushExtraBean.getAction_type().equals("default")) {
                    if (mPushExtraBean.getAction_type().equals("open_url")) {
                        KLog.i(TAG, "parseData:" + mPushExtraBean.getAction_type());
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("fromWhere", "JpushMyReceiver");
                        // EXCLUDE_FROM_RECENTS keeps a screen opened from a push out of the recent
                        // tasks list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("it_title", "");
                        intent.putExtra("it_url", mPushExtraBean.getAction_content());
                        context.startActivity(intent);
                    } else if (mPushExtraBean.getAction_type().equals("message")) {
                        Intent intent = new Intent();
                        intent.setClass(context, NoticeMessageActivity.class);
                        intent.putExtra("fromWhere", "JpushMyReceiver");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    } else {
                        Intent inte = new Intent();
                        inte.setClass(context, MainActivity.class);
                        inte.putExtra("fromWhere", "JpushMyReceiver");
                        inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(inte);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing action_type ends up here and is only printed, so nothing
            // is launched.
            e.printStackTrace();
        }
    }
}
