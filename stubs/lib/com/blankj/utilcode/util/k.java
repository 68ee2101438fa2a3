// Stands in for AndroidUtilCode's StringUtils (obfuscated name k).
package com.blankj.utilcode.util;

public class k {
    /** Whether s is null or empty. */
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
