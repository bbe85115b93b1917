package com.zaltevel.ybye.bean;

/**
 * A day of the growth record calendar (babyHealthy/selectMonthAndData): day of month, measures
 * as display texts with unit ("75cm", "9kg") and flag = a record exists that day. type and text
 * are the grid cell's: 1 weekday title, 2 day, 3 blank.
 */
public class GrowRecordBean {

    private int day;
    private String height;
    private String weight;
    private String headSize;
    private boolean flag;
    private int type;
    private String text;

    public GrowRecordBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getDay() {
        return day;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadSize() {
        return headSize;
    }

    public void setHeadSize(String headSize) {
        this.headSize = headSize;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
