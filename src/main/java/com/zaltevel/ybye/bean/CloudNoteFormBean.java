/*
 * Serializable form of a note whose sources are MediaBean objects rather than strings. The
 * constructors set content, createUser and sourceList, and the second one also sets id. The other
 * fields stay null until their setters run. id and babyId are boxed Integers, so they can be null
 * when unset.
 */
package com.zaltevel.ybye.bean;

import java.io.Serializable;
import java.util.List;

public class CloudNoteFormBean implements Serializable {

    private Integer id;
    private String createTime;
    private String updateTime;
    private String content;
    private java.util.List<MediaBean> sourceList;
    private Integer babyId;
    private String createUser;

    public CloudNoteFormBean(String content, String createUser, List<MediaBean> sourceList) {
        this.content = content;
        this.sourceList = sourceList;
        this.createUser = createUser;
    }

    public CloudNoteFormBean(int id, String content, String createUser, List<MediaBean> sourceList) {
        this.id = id;
        this.content = content;
        this.sourceList = sourceList;
        this.createUser = createUser;
    }

    /**
     * Unboxes id, so id must already be set, either by the id constructor or by setId. While id is
     * null, this call throws NullPointerException.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.List<MediaBean> getSourceList() {
        return sourceList;
    }

    public void setSourceList(java.util.List<MediaBean> sourceList) {
        this.sourceList = sourceList;
    }


    /**
     * No constructor sets babyId, so setBabyId has to run first. Unboxing a null babyId throws
     * NullPointerException.
     */
    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

}
