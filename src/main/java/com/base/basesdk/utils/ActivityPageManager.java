/*
 * A process-wide registry of live activities held in a Stack and created on the first getInstance.
 * BaseActivity pushes itself in onCreate and removes itself in onDestroy, so the last element is
 * the most recently created page still alive. The finish methods take entries out before calling
 * finish, so the later removal from onDestroy finds nothing left to remove.
 */
package com.base.basesdk.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录已打开的 Activity，BaseActivity 创建时入栈、销毁时出栈。
 */
public class ActivityPageManager {

    private static Stack<Activity> activityStack;
    private static ActivityPageManager instance;

    private ActivityPageManager() {
        activityStack = new Stack<>();
    }

    public static ActivityPageManager getInstance() {
        if (instance == null) {
            instance = new ActivityPageManager();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so a caller's changes alter the registry.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public int size() {
        return activityStack.size();
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除，不结束它
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束当前Activity（最后压入的）
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // A page already finishing is not asked to finish again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // 先复制一份，finish 引起的出栈不会打乱遍历
        Activity[] activities = activityStack.toArray(new Activity[0]);
        activityStack.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
