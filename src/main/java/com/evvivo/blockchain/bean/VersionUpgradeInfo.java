/*
 * Models an upgrade reply: an int code, a msg and a url object holding a version string, a
 * download url, update notes and an int is_force flag, all behind plain accessors.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

public class VersionUpgradeInfo implements Serializable {


    private int code;
    private String msg;
    private UrlEntity url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UrlEntity getUrl() {
        return url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(UrlEntity url) {
        this.url = url;
    }

    public static class UrlEntity implements Serializable {

        /**
         * Compared as text, "1.10" sorts before "1.9", so version checks should split on dots and
         * compare the parts as numbers.
         */
        private String version;
        private String url;
        private String content;//更新内容
        /**
         * Left at 0 when absent, so a missing flag reads the same as 0.
         */
        private int is_force;//是否强制更新

        public String getContent() {
            return content;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
