package com.zaltevel.ybye.bean;

/**
 * This month's baby summary (home data INDEX_LABLE_BYGS). Measures are display texts with their
 * unit, e.g. "75.2cm".
 */
public class MonthSummaryBean {

    private String summary;
    /**
     * Reference height and weight for the baby's age.
     */
    private String height;
    private String weight;
    private String headSize;
    /**
     * The baby's latest recorded height and weight; may be empty.
     */
    private String actualHeight;
    private String actualWeight;
    private String vaccine;

    public String getSummary() {
        return summary;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeadSize() {
        return headSize;
    }

    public String getActualHeight() {
        return actualHeight;
    }

    public String getActualWeight() {
        return actualWeight;
    }

    public String getVaccine() {
        return vaccine;
    }
}
