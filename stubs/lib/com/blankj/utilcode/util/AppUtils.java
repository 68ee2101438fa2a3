// Stands in for AndroidUtilCode's AppUtils.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public class AppUtils {
    /** The app's version name, "" when unknown. */
    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
