/*
 * Groups three GrowDataBean values under height, weight and headSize, with plain getters and
 * setters. Each value is null until it is set.
 */
package com.zaltevel.ybye.bean;

public class GrowData {

    private GrowDataBean height;
    private GrowDataBean weight;
    private GrowDataBean headSize;

    public GrowDataBean getHeight() {
        return height;
    }

    public void setHeight(GrowDataBean height) {
        this.height = height;
    }

    public GrowDataBean getWeight() {
        return weight;
    }

    public void setWeight(GrowDataBean weight) {
        this.weight = weight;
    }

    public GrowDataBean getHeadSize() {
        return headSize;
    }

    public void setHeadSize(GrowDataBean headSize) {
        this.headSize = headSize;
    }

}
