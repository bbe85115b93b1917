/*
 * Holds one reminder both as a greenDAO row and as a Parcelable. TodayRemindDao builds rows
 * through the eleven-argument constructor and the setters. The two shorter constructors build the
 * payloads for the create and update forms, and they leave typeName, stateInfo and ringToneUrl
 * null. writeToParcel and the Parcel constructor move all eleven fields in one fixed order: the
 * long id first, then strings and ints interleaved.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A reminder of remindToday (field names are the JSON keys), also cached locally under the
 * server's id. state: 0 not done, 1 done, 2 pending; ringToneType: 1 ring, 2 custom voice
 * (customUrl), 3 vibrate; isLoop 1 repeats. remindTime is "yyyy-MM-dd HH:mm:ss".
 */
@Entity
public class TodayRemind implements Parcelable {

    /**
     * A primitive long, so a reminder built with the seven-argument constructor has id 0 until one
     * is set.
     */
    @Id
    private long id;
    private String remindTime;
    private int typeId;
    private String typeName;
    private String content;
    private int state;
    private String stateInfo;
    private int isLoop;
    private int ringToneType;
    private String ringToneUrl;
    private String customUrl;

    /** A new reminder as the create form sends it; the server assigns the id. */
    public TodayRemind(String remindTime, int typeId, String content, int state, int isLoop,
            int ringToneType, String customUrl) {
        this.remindTime = remindTime;
        this.typeId = typeId;
        this.content = content;
        this.state = state;
        this.isLoop = isLoop;
        this.ringToneType = ringToneType;
        this.customUrl = customUrl;
    }

    /** An edited reminder as the form sends it for update. */
    public TodayRemind(long id, String remindTime, int typeId, String content, int state,
            int isLoop, int ringToneType, String customUrl) {
        // Delegates to the create constructor first, then sets id so that the payload names an
        // existing reminder.
        this(remindTime, typeId, content, state, isLoop, ringToneType, customUrl);
        this.id = id;
    }

    /**
     * Parameters follow the TODAY_REMIND column order, because TodayRemindDao.readEntity passes
     * cursor values straight into this constructor; any change here must be mirrored there.
     */
    public TodayRemind(long id, String remindTime, int typeId, String typeName, String content,
            int state, String stateInfo, int isLoop, int ringToneType, String ringToneUrl,
            String customUrl) {
        this.id = id;
        this.remindTime = remindTime;
        this.typeId = typeId;
        this.typeName = typeName;
        this.content = content;
        this.state = state;
        this.stateInfo = stateInfo;
        this.isLoop = isLoop;
        this.ringToneType = ringToneType;
        this.ringToneUrl = ringToneUrl;
        this.customUrl = customUrl;
    }

    /**
     * Empty instance for callers that fill it through the setters.
     */
    public TodayRemind() {
    }

    /**
     * Reads each type in exactly the order writeToParcel writes it. readInt and readString calls
     * interleave, so one missing or moved call misreads every field after it.
     */
    protected TodayRemind(Parcel in) {
        id = in.readLong();
        remindTime = in.readString();
        typeId = in.readInt();
        typeName = in.readString();
        content = in.readString();
        state = in.readInt();
        stateInfo = in.readString();
        isLoop = in.readInt();
        ringToneType = in.readInt();
        ringToneUrl = in.readString();
        customUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(remindTime);
        dest.writeInt(typeId);
        dest.writeString(typeName);
        dest.writeString(content);
        dest.writeInt(state);
        dest.writeString(stateInfo);
        dest.writeInt(isLoop);
        dest.writeInt(ringToneType);
        dest.writeString(ringToneUrl);
        dest.writeString(customUrl);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<TodayRemind> CREATOR = new Creator<TodayRemind>() {
        @Override
        public TodayRemind createFromParcel(Parcel in) {
            return new TodayRemind(in);
        }

        @Override
        public TodayRemind[] newArray(int size) {
            return new TodayRemind[size];
        }
    };

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemindTime() {
        return this.remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return this.stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public int getIsLoop() {
        return this.isLoop;
    }

    public void setIsLoop(int isLoop) {
        this.isLoop = isLoop;
    }

    public int getRingToneType() {
        return this.ringToneType;
    }

    public void setRingToneType(int ringToneType) {
        this.ringToneType = ringToneType;
    }

    public String getRingToneUrl() {
        return this.ringToneUrl;
    }

    public void setRingToneUrl(String ringToneUrl) {
        this.ringToneUrl = ringToneUrl;
    }

    public String getCustomUrl() {
        return this.customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

}
