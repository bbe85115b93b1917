/*
 * Holds one baby profile and lets it travel between Android components either as a Parcelable or
 * through Java serialization. writeToParcel flattens the 22 fields in a fixed order. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back in that order. That
 * constructor is the only one declared, so new instances come from a Parcel or from
 * deserialization. Times, blood type, age, head size and the isDefault flag are plain strings,
 * while sex, the app user id and the birth height, weight and status are ints.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BabysBean implements Parcelable,Serializable {

    /**
     * An int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String createTime;
    private String updateTime;
    private String babyName;
    private String birthday;
    private String birthtime;
    private String zodiac;
    private String constellation;
    private String headurl;
    private int sex;
    private String lunarCalendar;
    private int appUserId;
    private int birthHeight;
    private int birthWeight;
    private int birthStatus;
    private String bloodType;
    private String nickName;
    private String familyRelation;
    private String carer;
    /**
     * Kept as text rather than boolean, so callers compare string values to test it.
     */
    private String isDefault;
    private String age;
    /**
     * Stored as a String although the other birth measures are ints. This field has a getter but
     * no setter; inside this class it is filled only by the Parcel constructor.
     */
    private String birthHeadSize;

    /**
     * The only constructor reads a Parcel. Reads must follow writeToParcel field for field. Ints
     * sit at positions 1, 10, 12, 13, 14 and 15 of the 22 values. Moving or inserting one read
     * shifts every later field and mixes int and String slots.
     */
    protected BabysBean(Parcel in) {
        id = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        babyName = in.readString();
        birthday = in.readString();
        birthtime = in.readString();
        zodiac = in.readString();
        constellation = in.readString();
        headurl = in.readString();
        sex = in.readInt();
        lunarCalendar = in.readString();
        appUserId = in.readInt();
        birthHeight = in.readInt();
        birthWeight = in.readInt();
        birthStatus = in.readInt();
        bloodType = in.readString();
        nickName = in.readString();
        familyRelation = in.readString();
        carer = in.readString();
        isDefault = in.readString();
        age = in.readString();
        birthHeadSize = in.readString();
    }

    /**
     * Android finds this static CREATOR field to unparcel the class. createFromParcel delegates to
     * the Parcel constructor, and newArray allocates the typed array used when a Parcel holds
     * several instances.
     */
    public static final Creator<BabysBean> CREATOR = new Creator<BabysBean>() {
        @Override
        public BabysBean createFromParcel(Parcel in) {
            return new BabysBean(in);
        }

        @Override
        public BabysBean[] newArray(int size) {
            return new BabysBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. Each value goes out through a writer of its own type.
        // writeString accepts null, and the matching readString then returns null. A new field
        // needs a write here and a read at the same position in the constructor.
        dest.writeInt(id);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(babyName);
        dest.writeString(birthday);
        dest.writeString(birthtime);
        dest.writeString(zodiac);
        dest.writeString(constellation);
        dest.writeString(headurl);
        dest.writeInt(sex);
        dest.writeString(lunarCalendar);
        dest.writeInt(appUserId);
        dest.writeInt(birthHeight);
        dest.writeInt(birthWeight);
        dest.writeInt(birthStatus);
        dest.writeString(bloodType);
        dest.writeString(nickName);
        dest.writeString(familyRelation);
        dest.writeString(carer);
        dest.writeString(isDefault);
        dest.writeString(age);
        dest.writeString(birthHeadSize);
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

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthtime() {
        return birthtime;
    }

    public void setBirthtime(String birthtime) {
        this.birthtime = birthtime;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(String lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getBirthHeight() {
        return birthHeight;
    }

    public void setBirthHeight(int birthHeight) {
        this.birthHeight = birthHeight;
    }

    public int getBirthWeight() {
        return birthWeight;
    }

    public void setBirthWeight(int birthWeight) {
        this.birthWeight = birthWeight;
    }

    public int getBirthStatus() {
        return birthStatus;
    }

    public void setBirthStatus(int birthStatus) {
        this.birthStatus = birthStatus;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFamilyRelation() {
        return familyRelation;
    }

    public void setFamilyRelation(String familyRelation) {
        this.familyRelation = familyRelation;
    }

    public String getCarer() {
        return carer;
    }

    public void setCarer(String carer) {
        this.carer = carer;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns whatever the Parcel constructor or deserialization stored; the value may be null.
     */
    public String getBirthHeadSize() {
        return birthHeadSize;
    }
}
