/*
 * Carries one article of the home data's knowledge block. It is Parcelable so the list can be
 * handed to another screen in a Bundle. The fields are filled from the server answer and only read
 * afterwards, since there are no setters. writeToParcel and the Parcel constructor must handle the
 * six fields in the same order.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of the home data's today-knowledge block (INDEX_LABLE_JRZS); handed to
 * TodayKnowlegeFragment2 as a Parcelable list.
 */
public class HomeClassroomBean implements Parcelable {

    private int id;
    private String title;
    private String firstImg;
    private int readNumber;
    private String articleType;
    private String source;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, title, firstImg, readNumber, articleType, source. A Parcel stores no
        // field names, so reading in a different order mixes the values up, for example reading a
        // string where id's int was written.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(firstImg);
        dest.writeInt(readNumber);
        dest.writeString(articleType);
        dest.writeString(source);
    }

    /**
     * A String written as null reads back as null, so a missing title, image or source survives
     * the trip unchanged.
     */
    protected HomeClassroomBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        firstImg = in.readString();
        readNumber = in.readInt();
        articleType = in.readString();
        source = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparcelling. newArray lets it build correctly typed
     * arrays.
     */
    public static final Creator<HomeClassroomBean> CREATOR = new Creator<HomeClassroomBean>() {
        @Override
        public HomeClassroomBean createFromParcel(Parcel in) {
            return new HomeClassroomBean(in);
        }

        @Override
        public HomeClassroomBean[] newArray(int size) {
            return new HomeClassroomBean[size];
        }
    };
}
