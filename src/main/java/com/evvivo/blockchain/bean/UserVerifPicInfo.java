/*
 * Holds a picture-code reply: status code, message and the url of the image.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 图片验证码返回类
 */
public class UserVerifPicInfo implements Serializable {

    private int code;
    private String msg;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
