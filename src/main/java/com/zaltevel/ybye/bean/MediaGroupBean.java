package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * A group of album photos under one date (photo/selectByPhotoList).
 */
public class MediaGroupBean {

    private String groupTime;
    private List<MediaBean> childs;

    public String getGroupTime() {
        return groupTime;
    }

    public List<MediaBean> getChilds() {
        return childs;
    }
}
