/*
 * Writes error-level log lines tagged with the calling class's simple name and prefixed with its
 * method and line, through one lazily created shared instance.
 */
package net.bralaro.goldprice.m000.tools;

import android.util.Log;

/**
 * 调试日志：MyLogger.yLog().e("...")，标签为调用处的类名，内容前加方法名与行号
 */
public class MyLogger {

    private static final String TAG = "goldprice";
    private static MyLogger yLogger;

    public static synchronized MyLogger yLog() {
        if (yLogger == null) {
            yLogger = new MyLogger();
        }
        return yLogger;
    }

    public void e(String msg) {
        StackTraceElement caller = getCaller();
        if (caller == null) {
            Log.e(TAG, msg);
        } else {
            String className = caller.getClassName();
            // The tag is the text after the last dot, so "a.b.PriceA" gives "PriceA"; a name with
            // no dot stays whole.
            Log.e(className.substring(className.lastIndexOf('.') + 1),
                    "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "] " + msg);
        }
    }

    /**
     * The first stack frame outside this class.
     */
    private StackTraceElement getCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            // The top frames belong to the runtime, Thread and this class; skipping them finds the
            // code that called e.
            if (!name.equals(MyLogger.class.getName()) && !name.equals(Thread.class.getName())
                    && !name.startsWith("dalvik.") && !name.startsWith("java.lang.")) {
                return element;
            }
        }
        // With no such frame, e logs under the fixed TAG with no prefix.
        return null;
    }
}
