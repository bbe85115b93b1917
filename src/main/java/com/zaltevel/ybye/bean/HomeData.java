package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * Answer of index/selectData. Field names are the server's keys; each block's payload type is
 * fixed here so callers can cast getData() to it.
 */
public class HomeData {

    /**
     * Home icons, matched by iconName.
     */
    private List<HomeConfigBean> INDEX_ICON_TYPE;
    /**
     * This month's baby summary.
     */
    private HomeConfigBean<MonthSummaryBean> INDEX_LABLE_BYGS;
    private HomeConfigBean<RemindBean> INDEX_CARE_REMIND;
    private HomeConfigBean<List<RemindBean>> INDEX_CARE_REMIND_NEW;
    private HomeConfigBean<List<TodayRecommendBean>> INDEX_TODAY_RECOMMEND;
    /**
     * Today's growth: standard and latest record.
     */
    private HomeConfigBean<TodayGrowBean> INDEX_LABLE_JRSC;
    /**
     * Today's knowledge: iconName holds the text, data the articles.
     */
    private HomeConfigBean<List<HomeClassroomBean>> INDEX_LABLE_JRZS;
    /**
     * Today's notes.
     */
    private HomeConfigBean<List<CloudNoteBean>> INDEX_LABLE_JRBI;
    /**
     * Daily lessons.
     */
    private HomeConfigBean<List<DayLessonBean>> INDEX_LABLE_MRYK;

    public List<HomeConfigBean> getINDEX_ICON_TYPE() {
        return INDEX_ICON_TYPE;
    }

    public HomeConfigBean<MonthSummaryBean> getINDEX_LABLE_BYGS() {
        return INDEX_LABLE_BYGS;
    }

    public HomeConfigBean<RemindBean> getINDEX_CARE_REMIND() {
        return INDEX_CARE_REMIND;
    }

    public HomeConfigBean<List<RemindBean>> getINDEX_CARE_REMIND_NEW() {
        return INDEX_CARE_REMIND_NEW;
    }

    public HomeConfigBean<List<TodayRecommendBean>> getINDEX_TODAY_RECOMMEND() {
        return INDEX_TODAY_RECOMMEND;
    }

    public HomeConfigBean<TodayGrowBean> getINDEX_LABLE_JRSC() {
        return INDEX_LABLE_JRSC;
    }

    public HomeConfigBean<List<HomeClassroomBean>> getINDEX_LABLE_JRZS() {
        return INDEX_LABLE_JRZS;
    }

    public HomeConfigBean<List<CloudNoteBean>> getINDEX_LABLE_JRBI() {
        return INDEX_LABLE_JRBI;
    }

    public HomeConfigBean<List<DayLessonBean>> getINDEX_LABLE_MRYK() {
        return INDEX_LABLE_MRYK;
    }
}
