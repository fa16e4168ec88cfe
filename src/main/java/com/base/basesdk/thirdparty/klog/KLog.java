/*
 * A static logger that finds the calling frame on the current stack. It takes a default tag from
 * the caller's simple class name and prefixes each message with file, line number and method.
 * Every public method funnels into printLog, which joins the arguments and writes them with
 * Log.println at the chosen priority, unless init has switched output off.
 */
package com.base.basesdk.thirdparty.klog;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具：每条日志前加上调用处的类、方法和行号，默认 tag 为调用处的类名。
 * Throwable 打印完整堆栈，多个参数逐个换行输出。
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static final String NULL = "null";

    /**
     * 关闭后不再输出任何日志
     */
    private static boolean IS_SHOW_LOG = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        IS_SHOW_LOG = isShowLog;
    }

    /**
     * A call with a single argument, even a String, resolves to the Object overloads rather than
     * the tag versions, so KLog.d("text") logs text under the caller's class name.
     */
    public static void v(Object msg) {
        printLog(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, Object... objects) {
        printLog(Log.VERBOSE, tag, objects);
    }

    public static void d(Object msg) {
        printLog(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        printLog(Log.DEBUG, tag, objects);
    }

    public static void i(Object msg) {
        printLog(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        printLog(Log.INFO, tag, objects);
    }

    public static void w(Object msg) {
        printLog(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        printLog(Log.WARN, tag, objects);
    }

    public static void e(Object msg) {
        printLog(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        printLog(Log.ERROR, tag, objects);
    }

    private static void printLog(int priority, String tagStr, Object... objects) {
        if (!IS_SHOW_LOG) {
            return;
        }
        StackTraceElement caller = getCaller();
        String className = DEFAULT_TAG;
        String head = "";
        if (caller != null) {
            className = caller.getClassName();
            className = className.substring(className.lastIndexOf('.') + 1);
            // 匿名内部类只保留外部类的名字
            int index = className.indexOf('$');
            if (index > 0) {
                className = className.substring(0, index);
            }
            head = "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#"
                    + caller.getMethodName() + " ] ";
        }
        // An empty or null tag falls back to the class name.
        String tag = TextUtils.isEmpty(tagStr) ? className : tagStr;
        Log.println(priority, tag, head + getObjectsString(objects));
    }

    private static String getObjectsString(Object... objects) {
        if (objects == null) {
            return NULL;
        }
        // One value is logged inline; zero or several start on a new line with one Param[i] line
        // each, so a tag-only call logs just a line break.
        if (objects.length == 1) {
            return toText(objects[0]);
        }
        StringBuilder builder = new StringBuilder("\n");
        for (int i = 0; i < objects.length; i++) {
            builder.append("Param[").append(i).append("] = ").append(toText(objects[i])).append("\n");
        }
        return builder.toString();
    }

    private static String toText(Object object) {
        if (object == null) {
            return NULL;
        }
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        return object.toString();
    }

    /**
     * 调用栈中第一个不属于 KLog 的位置
     */
    private static StackTraceElement getCaller() {
        // The first frames belong to getCaller, printLog and the public KLog method, all skipped
        // by the class-name test, so the result is the code that called KLog.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return element;
            }
        }
        return null;
    }
}
