/*
 * Defines a greenDAO entity stored in table yb_area, with one row per area node. Every field is a
 * String, so ids and sort are compared as text.
 */
package com.zaltevel.ybye.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One node of the province/city/district tree; provinces have address_pid "0", every other node
 * points at its parent's address_id.
 */
@Entity(nameInDb = "yb_area")
public class AreaBean {

    @Id
    private String address_id;
    private String address_pid;
    private String name;
    private String sort;

    public AreaBean(String address_id, String address_pid, String name, String sort) {
        this.address_id = address_id;
        this.address_pid = address_pid;
        this.name = name;
        this.sort = sort;
    }

    /**
     * The no-argument constructor lets greenDAO build an empty entity and then fill its fields
     * when loading a row.
     */
    public AreaBean() {
    }

    public String getAddress_id() {
        return this.address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_pid() {
        return this.address_pid;
    }

    public void setAddress_pid(String address_pid) {
        this.address_pid = address_pid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
