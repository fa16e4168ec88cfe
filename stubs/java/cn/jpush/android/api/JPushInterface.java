package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for JPush's JPushInterface (cn.jpush.android). No push service is reachable here:
 * nothing registers with a push server, so an alias is never set and its callback reports
 * ERROR_SERVICE_UNAVAILABLE; no push message ever arrives.
 */
public final class JPushInterface {

    /** Intent extra holding a push message's custom JSON (as the receiver reads it). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Result code given to TagAliasCallback: the push service could not be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 6002;

    private static boolean sDebugMode;
    private static boolean sInitialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /** Marks the SDK as started; there is no push connection to open. */
    public static void init(Context context) {
        sInitialized = true;
    }

    /** Page-visit statistics hook; with no push service there is nothing to count for. */
    public static void onResume(Context context) {
    }

    /** Page-visit statistics hook; with no push service there is nothing to count for. */
    public static void onPause(Context context) {
    }

    /** Would ask the user for notification permission; push notifications cannot arrive here. */
    public static void requestPermission(Context context) {
    }

    /**
     * Asks to bind alias to this device. The answer comes later on the main thread, as from the
     * service: ERROR_SERVICE_UNAVAILABLE, because no push server is reachable.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_SERVICE_UNAVAILABLE, alias, null);
            }
        });
    }
}
