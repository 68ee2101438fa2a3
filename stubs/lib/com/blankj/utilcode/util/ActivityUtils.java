// Stands in for AndroidUtilCode's ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityUtils {
    /** Finishes every open activity. */
    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.activities)) activity.finish();
    }
}
