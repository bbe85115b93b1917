/*
 * Carries one recommended article as a Parcelable so that lists of it can travel inside Bundles.
 * writeToParcel writes id as an int followed by five strings. The Parcel constructor reads them
 * back in that same order, and CREATOR uses that constructor to rebuild each instance.
 */
package com.zaltevel.ybye.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recommended article of the home data (INDEX_TODAY_RECOMMEND); handed to the today
 * fragments as a Parcelable list.
 */
public class TodayRecommendBean implements Parcelable {

    private int id;
    private String title;
    private String summary;
    private String firstImg;
    /**
     * Tag text; also passed on as the article type.
     */
    private String lable;
    private String source;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public String getLable() {
        return lable;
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
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(firstImg);
        dest.writeString(lable);
        dest.writeString(source);
    }

    /**
     * The read order must mirror writeToParcel exactly; swapping two reads would, for example, put
     * the summary into the title.
     */
    protected TodayRecommendBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        summary = in.readString();
        firstImg = in.readString();
        lable = in.readString();
        source = in.readString();
    }

    /**
     * Android finds this field by name when unparceling; newArray supplies typed arrays of the
     * right size.
     */
    public static final Creator<TodayRecommendBean> CREATOR = new Creator<TodayRecommendBean>() {
        @Override
        public TodayRecommendBean createFromParcel(Parcel in) {
            return new TodayRecommendBean(in);
        }

        @Override
        public TodayRecommendBean[] newArray(int size) {
            return new TodayRecommendBean[size];
        }
    };
}
