package com.zaltevel.ybye.bean;

/**
 * One point of a growth chart (babyHealthy/selectMonthDataFormat): the record date and the value
 * as stored, height and head size in mm (cm x 10), weight in g (kg x 1000).
 */
public class GrowDataFormatBean {

    private String time;
    private int value;

    public String getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }
}
