// Stands in for AndroidUtilCode's TimeUtils under its real name.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

public class TimeUtils {
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
