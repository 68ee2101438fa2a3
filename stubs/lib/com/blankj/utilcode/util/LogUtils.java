// Stands in for AndroidUtilCode's LogUtils.
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    /** Debug log. */
    public static void d(Object content) {
        Log.d(TAG, String.valueOf(content));
    }

    /** Error log, with the stack of a Throwable. */
    public static void e(Object content) {
        Log.e(TAG, String.valueOf(content), content instanceof Throwable ? (Throwable) content : null);
    }
}
