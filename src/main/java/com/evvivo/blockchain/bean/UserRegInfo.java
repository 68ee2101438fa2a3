/*
 * Holds the reply to the first registration step: status code, message, and a data part with the
 * mobile number and an int step_time.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 注册第一步返回类
 */
public class UserRegInfo implements Serializable {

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

        private String mobile;
        private int step_time;

        public String getMobile() {
            return mobile;
        }

        public int getStep_time() {
            return step_time;
        }
    }
}
