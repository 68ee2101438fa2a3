/*
 * Models a nested reply as plain objects: code and msg at the top, and data holding one userinfo
 * record, a notice list, a rankinglist and an add_serena list. Every level is a Serializable
 * static nested class, so Java serialization of the top object can write each nested one too, and
 * no nested instance carries a hidden reference to its enclosing object. The classes hold getters
 * and setters only, so all parsing, checking and arithmetic on the mostly string-typed values is
 * left to callers. Gson's SerializedName annotation maps short keys onto the popup fields, and the
 * other fields match keys by their own names under Gson's default naming.
 */
package com.evvivo.blockchain.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 主页信息类
 */
public class HomeInfo implements Serializable{


    /**
     * Stays 0 when the reply omits it, so a missing code and a real 0 look the same.
     */
    private int code;
    /**
     * Null until set or when the reply has no data object, so getData().getUserinfo() needs a null
     * check on data first.
     */
    private DataEntity data;
    /**
     * Text that travels with code; nothing in this class ties one to the other.
     */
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

    /**
     * Setters store whatever they are given with no checks, so a null or negative code is accepted
     * as is.
     */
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
     * Each of its four members is set on its own and may be null while the others are filled; an
     * empty JSON array gives an empty list, while a missing key leaves the field null.
     */
    public static class DataEntity implements Serializable{
        private UserinfoEntity userinfo;
        /**
         * Keeps the order of the JSON array, since Gson fills a List in array order.
         */
        private List<NoticeEntity> notice;
        private List<RankinglistEntity> rankinglist;
        /**
         * Holds a list of AddSerenaEntity objects; the same key name inside each entry is a
         * separate plain string, since nested objects are matched level by level.
         */
        private List<AddSerenaEntity> add_serena;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this object.
         */
        public List<AddSerenaEntity> getAdd_serena() {
            return add_serena;
        }

        public List<NoticeEntity> getNotice() {
            return notice;
        }

        public List<RankinglistEntity> getRankinglist() {
            return rankinglist;
        }

        public UserinfoEntity getUserinfo() {
            return userinfo;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * here too.
         */
        public void setAdd_serena(List<AddSerenaEntity> add_serena) {
            this.add_serena = add_serena;
        }

        public void setNotice(List<NoticeEntity> notice) {
            this.notice = notice;
        }

        public void setRankinglist(List<RankinglistEntity> rankinglist) {
            this.rankinglist = rankinglist;
        }

        public void setUserinfo(UserinfoEntity userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Every value is a string, so ordering the ranking by energy or serena needs parsing
         * first: "12.5" sorts before "9" as text but after it as a number, and Double.parseDouble
         * throws on null or an empty string.
         */
        public static class RankinglistEntity implements Serializable{
            private String lucky_serena;
            private String energy;
            private String name;
            /**
             * A string id, so two ids are compared with equals rather than ==.
             */
            private String id;
            private String serena;

            public String getEnergy() {
                return energy;
            }

            public String getId() {
                return id;
            }

            public String getLucky_serena() {
                return lucky_serena;
            }

            public String getName() {
                return name;
            }

            public String getSerena() {
                return serena;
            }

            public void setEnergy(String energy) {
                this.energy = energy;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLucky_serena(String lucky_serena) {
                this.lucky_serena = lucky_serena;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSerena(String serena) {
                this.serena = serena;
            }
        }

        /**
         * This covers much the same fields as UserLoginInfo.DataEntity, but the two are separate
         * classes. A field added or renamed in one does not reach the other. Only this one has
         * cout_add_serena and popup.
         */
        public static class UserinfoEntity implements Serializable{
            /**
             * Flag-like fields such as entry_status, is_aboriginal, status and invite_code_status
             * are strings, so checks compare text; putting the expected text first in the equals
             * call returns false rather than throwing when the field is null.
             */
            private String entry_status;
            private String name;
            private String is_aboriginal;
            private String status;
            private String step_time;
            /**
             * A count held as text: Integer.parseInt("3") + 1 gives 4, while "3" + 1 concatenates
             * to "31".
             */
            private String number_of_invitations;
            /**
             * Like serena and lucky_serena, this total is text; decimal values need Double or
             * BigDecimal parsing rather than Integer.parseInt, which throws on "2.5".
             */
            private String count_serena;
            private String cout_add_serena;
            private String idcard;//身份证
            private String id;
            private String serena;
            private String own_invite_code;
            private String add_time;
            private String mobile;//手机号码
            private String lucky_serena;
            private String is_something;
            private String invite_code;
            private String energy;
            /**
             * Nested object mapped by PopupEntity; null when the reply leaves it out, so
             * getPopup() must be checked before reading any task_ field.
             */
            private PopupEntity popup;//任务
            private String open_production;
            private String invite_code_status;
            private String real_name;
            private String parent_user_id;

            public String getAdd_time() {
                return add_time;
            }

            public String getCount_serena() {
                return count_serena;
            }

            public String getCout_add_serena() {
                return cout_add_serena;
            }

            public String getEnergy() {
                return energy;
            }

            public String getEntry_status() {
                return entry_status;
            }

            public String getId() {
                return id;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public String getInvite_code_status() {
                return invite_code_status;
            }

            public String getIs_aboriginal() {
                return is_aboriginal;
            }

            public String getIs_something() {
                return is_something;
            }

            public String getLucky_serena() {
                return lucky_serena;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getNumber_of_invitations() {
                return number_of_invitations;
            }

            public String getOpen_production() {
                return open_production;
            }

            public String getOwn_invite_code() {
                return own_invite_code;
            }

            public String getParent_user_id() {
                return parent_user_id;
            }

            public PopupEntity getPopup() {
                return popup;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getSerena() {
                return serena;
            }

            public String getStatus() {
                return status;
            }

            public String getStep_time() {
                return step_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setCount_serena(String count_serena) {
                this.count_serena = count_serena;
            }

            public void setCout_add_serena(String cout_add_serena) {
                this.cout_add_serena = cout_add_serena;
            }

            public void setEnergy(String energy) {
                this.energy = energy;
            }

            public void setEntry_status(String entry_status) {
                this.entry_status = entry_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public void setInvite_code_status(String invite_code_status) {
                this.invite_code_status = invite_code_status;
            }

            public void setIs_aboriginal(String is_aboriginal) {
                this.is_aboriginal = is_aboriginal;
            }

            public void setIs_something(String is_something) {
                this.is_something = is_something;
            }

            public void setLucky_serena(String lucky_serena) {
                this.lucky_serena = lucky_serena;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber_of_invitations(String number_of_invitations) {
                this.number_of_invitations = number_of_invitations;
            }

            public void setOpen_production(String open_production) {
                this.open_production = open_production;
            }

            public void setOwn_invite_code(String own_invite_code) {
                this.own_invite_code = own_invite_code;
            }

            public void setParent_user_id(String parent_user_id) {
                this.parent_user_id = parent_user_id;
            }

            /**
             * Replaces the whole popup object; passing null drops all four task_ values at once.
             */
            public void setPopup(PopupEntity popup) {
                this.popup = popup;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setSerena(String serena) {
                this.serena = serena;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStep_time(String step_time) {
                this.step_time = step_time;
            }

            /**
             * The SerializedName annotations make Gson read the JSON keys link, status, img and
             * link_type into the task_ prefixed fields and write those same keys back out.
             * Renaming a Java field is therefore harmless, while changing an annotation value
             * changes which key is matched; an unmatched key is skipped and leaves its field null.
             */
            public static class PopupEntity implements Serializable{

                @SerializedName("link")
                private String task_link;
                /**
                 * This status key belongs to the popup object, so it never mixes with the status
                 * field of the enclosing UserinfoEntity.
                 */
                @SerializedName("status")
                private String task_status;
                @SerializedName("img")
                private String task_img;
                @SerializedName("link_type")
                private String task_link_type;

                /**
                 * Returns the raw img string as received; nothing here checks its form.
                 */
                public String getTask_img() {
                    return task_img;
                }

                public String getTask_link() {
                    return task_link;
                }

                public String getTask_link_type() {
                    return task_link_type;
                }

                public String getTask_status() {
                    return task_status;
                }

                public void setTask_img(String task_img) {
                    this.task_img = task_img;
                }

                public void setTask_link(String task_link) {
                    this.task_link = task_link;
                }

                public void setTask_link_type(String task_link_type) {
                    this.task_link_type = task_link_type;
                }

                public void setTask_status(String task_status) {
                    this.task_status = task_status;
                }
            }
        }

        /**
         * start_time and end_time are plain strings with no parsing or range check here, so any
         * test of whether a notice is current happens in the caller and depends on the text format
         * received.
         */
        public static class NoticeEntity implements Serializable{
            private String id;
            private String content;
            private String start_time;
            private String end_time;
            private String status;

            public String getContent() {
                return content;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getId() {
                return id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStatus() {
                return status;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Amounts arrive as strings, so summing entries needs parsing: new
         * BigDecimal("0.5").add(new BigDecimal("1.25")) gives 1.75, whereas joining the strings
         * gives "0.51.25".
         */
        public static class AddSerenaEntity implements Serializable{
            private String status;
            private String id;
            private String add_lucky_serena;
            private String user_id;
            private String add_serena;
            /**
             * Kept as received; no time parsing happens in this class.
             */
            private String collect_time;

            public String getAdd_lucky_serena() {
                return add_lucky_serena;
            }

            public String getAdd_serena() {
                return add_serena;
            }

            public String getCollect_time() {
                return collect_time;
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setAdd_lucky_serena(String add_lucky_serena) {
                this.add_lucky_serena = add_lucky_serena;
            }

            public void setAdd_serena(String add_serena) {
                this.add_serena = add_serena;
            }

            public void setCollect_time(String collect_time) {
                this.collect_time = collect_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }

}
