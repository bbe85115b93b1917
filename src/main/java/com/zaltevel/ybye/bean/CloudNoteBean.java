/*
 * Holds a note made of text content and a list of source strings, plus the baby id, the creating
 * user, a monthOld label and create and update times. It moves between Android components as a
 * Parcelable. writeToParcel emits eight values, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in the same order. The two public constructors set only
 * content, sourceList and optionally id. All other fields stay null or 0 until their setters run.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CloudNoteBean implements Parcelable {

    private int id;
    private String createTime;
    private String updateTime;
    private String content;
    private java.util.List<String> sourceList;
    private int babyId;
    private String createUser;
    private String monthOld;

    /**
     * Keeps the caller's list by reference, so later changes to that list show through this
     * object.
     */
    public CloudNoteBean(int id, String content, List<String> sourceList) {
        this.id = id;
        this.content = content;
        this.sourceList = sourceList;
    }

    /**
     * id keeps the int default 0 here.
     */
    public CloudNoteBean(String content, List<String> sourceList) {
        this.content = content;
        this.sourceList = sourceList;
    }

    public String getMonthOld() {
        return monthOld;
    }

    public void setMonthOld(String monthOld) {
        this.monthOld = monthOld;
    }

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

    public java.util.List<String> getSourceList() {
        return sourceList;
    }

    public void setSourceList(java.util.List<String> sourceList) {
        this.sourceList = sourceList;
    }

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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.content);
        // Writes the list length and then each element. A null list is written so that
        // createStringArrayList reads it back as null, and a non-null list comes back as a new
        // ArrayList rather than the original object.
        dest.writeStringList(this.sourceList);
        dest.writeInt(this.babyId);
        dest.writeString(this.createUser);
        dest.writeString(this.monthOld);
    }

    /**
     * Read order must mirror writeToParcel exactly: int, three strings, string list, int, two
     * strings. Any shift makes later reads land on the wrong values.
     */
    protected CloudNoteBean(Parcel in) {
        this.id = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.content = in.readString();
        this.sourceList = in.createStringArrayList();
        this.babyId = in.readInt();
        this.createUser = in.readString();
        this.monthOld = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances. newArray serves Parcel reads of
     * typed arrays.
     */
    public static final Parcelable.Creator<CloudNoteBean> CREATOR = new Parcelable.Creator<CloudNoteBean>() {
        @Override
        public CloudNoteBean createFromParcel(Parcel source) {
            return new CloudNoteBean(source);
        }

        @Override
        public CloudNoteBean[] newArray(int size) {
            return new CloudNoteBean[size];
        }
    };
}
