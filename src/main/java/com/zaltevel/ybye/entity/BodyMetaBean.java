/*
 * greenDAO entity for one row of the growth reference table. The generated DAO uses the all-args
 * constructor to build a row it reads, and the no-arg constructor plus the setters to refill an
 * existing instance. Every field except id is a primitive, matching the NOT NULL columns.
 */
package com.zaltevel.ybye.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One growth reference band: for a sex (1 boy, 2 girl) at an age in days, the normal range of a
 * measure. type: 1 height (cm), 2 weight (kg), 3 head circumference (cm).
 */
@Entity
public class BodyMetaBean {

    /**
     * Null on a new object; the DAO writes the generated row id back after an insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private int type;
    private int sex;
    /**
     * Age in days, the axis along which bands are looked up.
     */
    private int day;
    /**
     * The unit of the min and max values depends on type.
     */
    private float minValue;
    private float maxValue;

    public BodyMetaBean(Long id, int type, int sex, int day, float minValue, float maxValue) {
        this.id = id;
        this.type = type;
        this.sex = sex;
        this.day = day;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public BodyMetaBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getMinValue() {
        return this.minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

}
