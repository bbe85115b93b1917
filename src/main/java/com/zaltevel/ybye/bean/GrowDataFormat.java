package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * Holds the same three measures as GrowData, but each one is a list of GrowDataFormatBean entries
 * rather than a single value. The lists are kept and returned by reference and are null until set.
 */
public class GrowDataFormat {

    private List<GrowDataFormatBean> height;
    private List<GrowDataFormatBean> weight;
    private List<GrowDataFormatBean> headSize;

    public List<GrowDataFormatBean> getHeight() {
        return height;
    }

    public void setHeight(List<GrowDataFormatBean> height) {
        this.height = height;
    }

    public List<GrowDataFormatBean> getWeight() {
        return weight;
    }

    public void setWeight(List<GrowDataFormatBean> weight) {
        this.weight = weight;
    }

    public List<GrowDataFormatBean> getHeadSize() {
        return headSize;
    }

    public void setHeadSize(List<GrowDataFormatBean> headSize) {
        this.headSize = headSize;
    }

}
