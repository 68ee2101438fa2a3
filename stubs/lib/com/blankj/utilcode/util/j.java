// Stands in for AndroidUtilCode's ScreenUtils (obfuscated name j).
package com.blankj.utilcode.util;

public class j {
    /** Screen width in pixels. */
    public static int a() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
