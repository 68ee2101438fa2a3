// Stands in for AndroidUtilCode's ScreenUtils.
package com.blankj.utilcode.util;

public class ScreenUtils {
    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
