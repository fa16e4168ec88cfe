package com.zalverio.store.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ActivityPageManager;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.Stack;

public class JumpAppHelper {
    /**
     * Set by setTrigger and cleared at the start of trigger, so a cached link is acted on at most
     * once.
     */
    private boolean isNeedTriggerJumpScheme;
    private Uri cacheUri;

    private JumpAppHelper() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen exactly once.
     */
    private static class SingletonHolder {
        private static final JumpAppHelper INSTANCE = new JumpAppHelper();
    }

    public static final JumpAppHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static boolean isKaiyueScheme(String url) {
        Uri mUri = Uri.parse(url);
        String scheme = mUri.getScheme();
        String host = mUri.getHost();
        return "kaiyue".equals(scheme) && "ky".equals(host);
    }

    /**
     * Same test as isKaiyueScheme on a Uri that is already parsed; a null scheme or host gives
     * false because equals is called on the constant.
     */
    public static boolean isKaiyueUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return "kaiyue".equals(scheme) && "ky".equals(host);
    }

    /**
     * Overwrites any earlier pending URI, so only the most recent link is kept.
     */
    public void setTrigger(Uri cacheUri) {
        this.isNeedTriggerJumpScheme = true;
        this.cacheUri = cacheUri;
    }

    public boolean triggerOrNot(BaseActivity mContext, Uri data) {
        Stack<Activity> activityStack = ActivityPageManager.getInstance().getActivityStack();

        // 0 means no main screen, 1 means MainActivity, 2 means CollegeMainActivity; the loop
        // stops at the first match from the lowest index, so whichever of the two appears first
        // wins.
        int isAlreadyMain = 0;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                if (activity instanceof MainActivity) {
                    isAlreadyMain = 1;
                    break;
                } else if (activity instanceof CollegeMainActivity) {
                    isAlreadyMain = 2;
                    break;
                }
            }
        }

        if ( isAlreadyMain > 0 ) {
            //处理多层跳转
            if (isAlreadyMain == 1) {
                // jumpMain is true, so "/main/" gives a MainActivity intent; any other path gives
                // null and nothing is started, but the caller is still finished below.
                Intent intent = parseMainScheme(data,true);
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            } else {
                // The relaunched CollegeMainActivity is expected to read this cached URI through
                // trigger.
                setTrigger(data);
                Intent intent = new Intent();
                intent.setClass(ZalveRioApplication.getInstance(), CollegeMainActivity.class);
                intent.putExtra("it_jump_trigger", true);
                mContext.startActivity(intent);
            }
            // The calling activity finishes in both branches, and returning true tells the caller
            // the link was handled.
            mContext.finish();
            return true;
        } else {
            // No main screen yet, so the URI waits in the cache for a later trigger call, and
            // false tells the caller to carry on itself.
            setTrigger(data);
            return false;
        }
    }

    public void trigger(Activity mContext) {
        // The flag is reset before any routing, so a second call does nothing even if routing
        // fails.
        if (isNeedTriggerJumpScheme) {
            isNeedTriggerJumpScheme = false;
            if (mContext instanceof MainActivity) {
                // jumpMain is false here, so parseMainPath returns null even for "/main/", and the
                // null check below then starts nothing.
                Intent intent = parseMainScheme(cacheUri,false);
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            } else if (mContext instanceof CollegeMainActivity) {
                CollegeMainActivity collegeMainActivity = (CollegeMainActivity) mContext;
                parseCollegeScheme(cacheUri,collegeMainActivity);
            }
            // Cleared for every activity type, including ones matching neither branch, so the link
            // is dropped after one call.
            cacheUri = null;
        }
    }

    private Intent parseMainScheme(Uri data,boolean jumpMain) {
        Intent in = null;
        // A URI that is not kaiyue/ky leaves the intent null.
        if (isKaiyueUri(data)) {
            String path = data.getPath();
            in = parseMainPath(path,jumpMain);
        }
        return in;
    }

    /**
     * "/main/" maps to MainActivity only when jumpMain is true and to null otherwise. Any other
     * path returns null.
     */
    private Intent parseMainPath(String path,boolean jumpMain) {
        Intent in = null;
        if ("/main/".equals(path)) {
            if (jumpMain) {
                in = new Intent(ZalveRioApplication.getInstance(), MainActivity.class);
            } else {
                in = null;
            }
        }
        return in;
    }

    private void parseCollegeScheme(Uri data,CollegeMainActivity activity) {
        if (isKaiyueUri(data)) {
            String path = data.getPath();
            if (!"/main/".equals(path) && !path.equals("/tasklist/rule")) {
                if (path.startsWith("/tasklist")) {
                    int starIndex = path.lastIndexOf("/");
                    // For "/tasklist/3", the last "/" is at index 9 and the trimmed substring
                    // after it is "3".
                    String position = path.substring(starIndex + 1, path.length()).trim();
                } else if (path.startsWith("/task")) {
                    int starIndex = path.lastIndexOf("/");
                    int suffixIndex = path.lastIndexOf("?");
                    String templateId = data.getQueryParameter("template_id");

                    String position = path.substring(starIndex + 1, path.length()).trim();
                    int templateIds = NumberFormatterUtils.parseInt(templateId);
                    int personTaskId = NumberFormatterUtils.parseInt(position);
                }
            }
        }
    }


}
