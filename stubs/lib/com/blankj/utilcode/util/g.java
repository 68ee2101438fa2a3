// Stands in for AndroidUtilCode's LogUtils (obfuscated name g).
package com.blankj.utilcode.util;

import android.util.Log;

public class g {
    private static final String TAG = "LogUtils";

    /** Debug log. */
    public static void a(Object content) {
        Log.d(TAG, String.valueOf(content));
    }

    /** Error log, with the stack of a Throwable. */
    public static void b(Object content) {
        Log.e(TAG, String.valueOf(content), content instanceof Throwable ? (Throwable) content : null);
    }
}
