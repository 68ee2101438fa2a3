// Stands in for AndroidUtilCode's ActivityUtils (obfuscated name a).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public class a {
    /** Finishes every open activity. */
    public static void a() {
        for (Activity activity : new ArrayList<>(Utils.activities)) activity.finish();
    }
}
