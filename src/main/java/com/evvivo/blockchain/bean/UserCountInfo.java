/*
 * Holds a reply's status code, its message and the registered-user count as an int.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 注册用户数返回类
 */
public class UserCountInfo implements Serializable {

    private int code;
    private String msg;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }
}
