// Stands in for AndroidUtilCode's AppUtils (obfuscated name b).
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public class b {
    /** The app's version name, "" when unknown. */
    public static String a() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
