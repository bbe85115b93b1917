package com.zaltevel.ybye.bean;

/**
 * Answer of comment/click: state "SUCCESS_CLICK" when praised, anything else when withdrawn.
 */
public class PraiseBean {

    private String state;
    /**
     * Id of the comment that was clicked.
     */
    private int clickId;
    private int clickCount;

    public String getState() {
        return state;
    }

    public int getClickId() {
        return clickId;
    }

    public int getClickCount() {
        return clickCount;
    }
}
