/*
 * Holds the signed-in user's account, profile, VIP and baby data as plain fields, read through
 * getters. Only the password, invitation code and baby list have setters, so those three are the
 * only fields that can change after the object is built.
 */
package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * The signed-in app user as the server returns it (login, refreshUser, updateById and the baby
 * calls). Stored as JSON by YBSharedPUtil; the password is not kept.
 */
public class UserBean {

    private int id;
    private String phone;
    private String password;
    private String token;
    private String userName;
    private String headurl;
    /**
     * 1 male, 2 female.
     */
    private int sex;
    private String birthday;
    private String region;
    private String remark;
    private String invitationCode;
    /**
     * 1 means VIP; any other value means not VIP.
     */
    private int vip;
    private String vipStartTime;
    private String vipEndTime;
    /**
     * Null until it is filled in or set, so check it before iterating.
     */
    private List<BabysBean> babys;

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Lets the caller clear the password before the object is stored, or set it back.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public String getRemark() {
        return remark;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    /**
     * Lets the local copy pick up a newly bound code without fetching the user again.
     */
    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Returns the raw code, so compare it with 1 rather than treating it as a boolean.
     */
    public int getVip() {
        return vip;
    }

    public String getVipStartTime() {
        return vipStartTime;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public List<BabysBean> getBabys() {
        return babys;
    }

    /**
     * Replaces the whole list reference and does not merge it with the old one.
     */
    public void setBabys(List<BabysBean> babys) {
        this.babys = babys;
    }
}
