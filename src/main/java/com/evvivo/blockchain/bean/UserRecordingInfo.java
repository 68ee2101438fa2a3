/*
 * Holds a collect-history reply: status code, message and a list of entries. Each entry has a
 * source, a collect time and two added amounts, all kept as strings.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收取记录返回类
 */
public class UserRecordingInfo implements Serializable {

    private int code;
    private String msg;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String source;//来源
        private String collect_time;//收取时间(秒)
        /**
         * Amount added by this collect, as text, so it must be parsed before any arithmetic.
         */
        private String add_serena;
        /**
         * A second added amount, kept apart from add_serena and also held as text.
         */
        private String add_lucky_serena;

        public String getSource() {
            return source;
        }

        public String getCollect_time() {
            return collect_time;
        }

        public String getAdd_serena() {
            return add_serena;
        }

        public String getAdd_lucky_serena() {
            return add_lucky_serena;
        }
    }
}
