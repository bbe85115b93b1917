package com.zaltevel.ybye.bean;

/**
 * One classroom tab (babyClassroomType/selectByList).
 */
public class ClassroomTypeBean {

    /**
     * Sent as classroomTypeId when listing the tab's articles.
     */
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
