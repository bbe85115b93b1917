package com.zaltevel.ybye.bean;

/**
 * A health record category with its record count (healthRecordsType/selectByList).
 */
public class HealthRecordCategoryBean {

    private String typeName;
    private String icon;
    private int count;

    public String getTypeName() {
        return typeName;
    }

    public String getIcon() {
        return icon;
    }

    public int getCount() {
        return count;
    }
}
