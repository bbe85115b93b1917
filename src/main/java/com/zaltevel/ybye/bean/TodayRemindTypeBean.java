package com.zaltevel.ybye.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A reminder type with its sub-types (remindTodayType/selectByList). Serializable because a
 * picked type comes back as an Intent extra.
 */
public class TodayRemindTypeBean implements Serializable {

    private int id;
    private String typeName;
    private List<ChildsBean> childs;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public static class ChildsBean implements Serializable {

        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
