/*
 * Holds a three-field reply, an int code plus is_register and invite_code_status as strings, with
 * no logic beyond its getters and setters.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

public class UserCheckInfo implements Serializable {


    private int code;
    /**
     * Strings, so checks compare text with equals, not ==.
     */
    private String is_register;
    private String invite_code_status;

    public int getCode() {
        return code;
    }

    public String getInvite_code_status() {
        return invite_code_status;
    }

    public String getIs_register() {
        return is_register;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInvite_code_status(String invite_code_status) {
        this.invite_code_status = invite_code_status;
    }

    public void setIs_register(String is_register) {
        this.is_register = is_register;
    }
}
