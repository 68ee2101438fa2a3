package com.evvivo.blockchain.util;

/**
 * 手机号与身份证号格式校验
 */
public class PhoneValidator {

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    public static boolean isMobile(String mobile) {
        return isMobileNumber(mobile);
    }

    public static boolean isValid(String mobile) {
        return isMobileNumber(mobile);
    }

    /**
     * 18 characters, the last a digit or X, or the old 15-digit form.
     */
    public static boolean isIdCard(String idCard) {
        return idCard.matches("\\d{17}[\\dXx]|\\d{15}");
    }
}
