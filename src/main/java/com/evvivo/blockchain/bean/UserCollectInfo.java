/*
 * Holds a collect reply: its status code, its message, and a data part whose one field is the new
 * total, kept as a string.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 收取星钻返回类
 */
public class UserCollectInfo implements Serializable {

    private int code;
    private String msg;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String serena;//星钻总数

        public String getSerena() {
            return serena;
        }
    }
}
