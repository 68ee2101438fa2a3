/*
 * Holds the fixed request parameters and builds the request key. Four constants share the value of
 * DEVICE_ABOUT, and getDeviceAbout returns the same manufacturer-and-model text as getDeviceInfo.
 */
package com.evvivo.blockchain.util;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求公共参数与签名
 */
public class AppInfo {

    public static final String OS = "android";
    public static final String DEFAULT_VERSION = "1.0";
    public static final String DEVICE_ABOUT = "android";
    public static final String DEFAULT_DEVICE = DEVICE_ABOUT;
    public static final String DEFAULT_DEVICE_ABOUT = DEVICE_ABOUT;
    public static final String defaultDevice = DEVICE_ABOUT;

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceAbout() {
        return getDeviceInfo();
    }

    /**
     * Lowercase hex MD5 of the signed query string, the request time and the package name.
     */
    public static String buildKey(Context context, String signed, String currentTime) {
        // Example: signed "a=1", time "1700" and package p hash the UTF-8 text "a=11700" followed
        // by p; the 16 digest bytes become 32 hex characters.
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((signed + currentTime + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking turns each byte into 0 to 255, and %02x pads values under 16 to two digits,
            // so 10 becomes "0a".
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
