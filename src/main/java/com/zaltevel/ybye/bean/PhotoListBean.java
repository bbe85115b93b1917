package com.zaltevel.ybye.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One month of the cloud album (photo/selectList, grouped by year), or a year header made with
 * PhotoListBean(true, year) for the sectioned list.
 */
public class PhotoListBean implements SectionEntity {

    /**
     * The month's album id, passed to AllPhotoActivity.
     */
    private int id;
    private int month;
    /**
     * The baby's age that month, as display text.
     */
    private String monthOld;
    private int imgCount;
    private String firstImg;
    private boolean isHeader;
    private String header;

    public PhotoListBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getMonthOld() {
        return monthOld;
    }

    public int getImgCount() {
        return imgCount;
    }

    public String getFirstImg() {
        return firstImg;
    }
}
