/*
 * Models a reply with an int code, a msg string and a data record describing one user, including a
 * usertoken field. The fields sit behind accessors with no checks or conversion, so values come
 * out exactly as they were set. Both the outer class and DataEntity are Serializable, and
 * DataEntity is static, so a serialized instance carries no reference to an enclosing object. Most
 * fields are strings, including counts and flags, leaving parsing and comparison to callers.
 */
package com.evvivo.blockchain.bean;

import java.io.Serializable;

/**
 * 用户登录类
 */
public class UserLoginInfo implements Serializable {

    /**
     * Left at 0 when not set, so an unset code cannot be told from a real 0.
     */
    private int code;
    /**
     * Null until set; callers reading getData().getUsertoken() must check data first or get a
     * NullPointerException.
     */
    private DataEntity data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * These fields overlap HomeInfo.UserinfoEntity but live in a separate class. Only this one has
     * usertoken and number_of_completion, and it lacks popup and cout_add_serena.
     */
    public static class DataEntity implements Serializable {

        private String id;//ID
        private String name;//昵称
        private String real_name;//真实姓名
        /**
         * Kept as raw text; any time arithmetic needs parsing in the caller.
         */
        private String step_time;
        private String idcard;//身份证号
        private String mobile;//手机号
        private String status;
        /**
         * A count stored as text: Integer.parseInt("3") + 1 gives 4, but "3" + 1 gives "31".
         */
        private String number_of_invitations;//邀请人数
        /**
         * Flag held as a string, so tests compare text with equals; putting the expected value
         * first avoids a NullPointerException when the field is null.
         */
        private String is_aboriginal;
        private String number_of_completion;
        private String is_something;
        private String open_production;
        private String serena;
        private String lucky_serena;
        private String energy;
        private String count_serena;
        /**
         * Returned exactly as set; an empty string and null are both stored without complaint, so
         * any check for a usable token belongs in the caller.
         */
        private String usertoken;
        private String add_time;
        private String invite_code;
        private String own_invite_code;
        private String parent_user_id;//我的上级
        private String invite_code_status;
        private String entry_status;

        /**
         * Returns the same String reference that was set; Strings are immutable, so callers cannot
         * alter this field through it.
         */
        public String getId() {
            return id;
        }

        /**
         * Overwrites with no validation, so null or an empty id is accepted.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getStep_time() {
            return step_time;
        }

        public void setStep_time(String step_time) {
            this.step_time = step_time;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Stores the number as text, which keeps leading zeros and any plus sign that an integer
         * type would drop.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNumber_of_invitations() {
            return number_of_invitations;
        }

        public void setNumber_of_invitations(String number_of_invitations) {
            this.number_of_invitations = number_of_invitations;
        }

        public String getIs_aboriginal() {
            return is_aboriginal;
        }

        public void setIs_aboriginal(String is_aboriginal) {
            this.is_aboriginal = is_aboriginal;
        }

        public String getNumber_of_completion() {
            return number_of_completion;
        }

        public void setNumber_of_completion(String number_of_completion) {
            this.number_of_completion = number_of_completion;
        }

        public String getIs_something() {
            return is_something;
        }

        public void setIs_something(String is_something) {
            this.is_something = is_something;
        }

        public String getOpen_production() {
            return open_production;
        }

        public void setOpen_production(String open_production) {
            this.open_production = open_production;
        }

        /**
         * Amount as text; BigDecimal parsing keeps values such as "0.1" exact, while adding two
         * doubles 0.1 + 0.2 gives 0.30000000000000004.
         */
        public String getSerena() {
            return serena;
        }

        public void setSerena(String serena) {
            this.serena = serena;
        }

        public String getLucky_serena() {
            return lucky_serena;
        }

        public void setLucky_serena(String lucky_serena) {
            this.lucky_serena = lucky_serena;
        }

        public String getEnergy() {
            return energy;
        }

        public void setEnergy(String energy) {
            this.energy = energy;
        }

        public String getCount_serena() {
            return count_serena;
        }

        public void setCount_serena(String count_serena) {
            this.count_serena = count_serena;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getOwn_invite_code() {
            return own_invite_code;
        }

        public void setOwn_invite_code(String own_invite_code) {
            this.own_invite_code = own_invite_code;
        }

        public String getParent_user_id() {
            return parent_user_id;
        }

        public void setParent_user_id(String parent_user_id) {
            this.parent_user_id = parent_user_id;
        }

        public String getInvite_code_status() {
            return invite_code_status;
        }

        /**
         * Same string-flag handling as is_aboriginal: compare with equals, not ==.
         */
        public void setInvite_code_status(String invite_code_status) {
            this.invite_code_status = invite_code_status;
        }

        public String getEntry_status() {
            return entry_status;
        }
    }
}
