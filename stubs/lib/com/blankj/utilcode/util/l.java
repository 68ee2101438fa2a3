// Stands in for AndroidUtilCode's TimeUtils under its obfuscated name l.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class l {
    /** millis as "yyyy-MM-dd HH:mm:ss". */
    public static String a(long millis) {
        return TimeUtils.millis2String(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }
}
