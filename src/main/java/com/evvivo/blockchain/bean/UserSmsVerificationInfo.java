/*
 * Holds only the status code and message of an SMS code request's reply.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 短信验证码返回类
 */
public class UserSmsVerificationInfo implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
