package com.zaltevel.ybye.bean;

import java.io.Serializable;

/**
 * A care reminder (home data INDEX_CARE_REMIND / INDEX_CARE_REMIND_NEW, careRemind/selectByPage
 * and selectById). Serializable so it can travel as an Intent extra.
 */
public class RemindBean implements Serializable {

    private int id;
    private String title;
    private String content;
    private String firstImg;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFirstImg() {
        return firstImg;
    }
}
