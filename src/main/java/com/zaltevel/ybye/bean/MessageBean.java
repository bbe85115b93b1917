/*
 * Holds one message both as a greenDAO row and as a Parcelable. MessageBeanDao turns it into and
 * out of MESSAGE_BEAN rows through the six-argument constructor and the setters. The Parcel
 * constructor and writeToParcel carry it between Android components. Both paths move the same six
 * fields in the same order: id first as a long, then five strings that may be null.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A message from messageCenter/selectUnReadList (field names are the JSON keys), kept locally
 * under the server's id. msgType "TXT" is plain text; anything else is HTML with a cover image.
 */
@Entity
public class MessageBean implements Parcelable {

    /**
     * Primary key of the local table, taken from the server's id. As a primitive long it can never
     * be null, so the DAO always binds it, and two copies of one message share a row key.
     */
    @Id
    private long id;
    private String msgTitle;
    private String msgContent;
    private String msgType;
    private String firstImg;
    private String createTime;

    /**
     * Takes every column at once; MessageBeanDao.readEntity builds each loaded row through it in
     * column order, so the parameter order must follow the table's columns.
     */
    public MessageBean(long id, String msgTitle, String msgContent, String msgType,
            String firstImg, String createTime) {
        this.id = id;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.firstImg = firstImg;
        this.createTime = createTime;
    }

    /**
     * Empty instance for callers that fill it through the setters.
     */
    public MessageBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so reordering either side shifts each later string into the wrong field.
     */
    protected MessageBean(Parcel in) {
        id = in.readLong();
        msgTitle = in.readString();
        msgContent = in.readString();
        msgType = in.readString();
        firstImg = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(msgTitle);
        dest.writeString(msgContent);
        dest.writeString(msgType);
        dest.writeString(firstImg);
        dest.writeString(createTime);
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
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getFirstImg() {
        return this.firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
