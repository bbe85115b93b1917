/*
 * Carries one daily lesson's title and content. It can be written to a Parcel and rebuilt from
 * one, so a list of lessons can travel in a Bundle to another screen.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One daily lesson of the home data (INDEX_LABLE_MRYK); handed to DayLessonFragment as a
 * Parcelable list.
 */
public class DayLessonBean implements Parcelable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields in exactly this order. A new field must be
        // written and read at the same position in both places.
        dest.writeString(title);
        dest.writeString(content);
    }

    protected DayLessonBean(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild single instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<DayLessonBean> CREATOR = new Creator<DayLessonBean>() {
        @Override
        public DayLessonBean createFromParcel(Parcel in) {
            return new DayLessonBean(in);
        }

        @Override
        public DayLessonBean[] newArray(int size) {
            return new DayLessonBean[size];
        }
    };
}
