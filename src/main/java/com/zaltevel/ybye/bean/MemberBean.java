package com.zaltevel.ybye.bean;

/**
 * One VIP option (vipType/selectByVipType). selected is local list state.
 */
public class MemberBean {

    private int id;
    private String vipDescribe;
    /**
     * Price in cents.
     */
    private int vipCash;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getVipDescribe() {
        return vipDescribe;
    }

    public int getVipCash() {
        return vipCash;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
