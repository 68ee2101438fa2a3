/*
 * Holds only the code and msg fields of a server reply, read through getters.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 通用返回类
 */
public class BaseInfo implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
