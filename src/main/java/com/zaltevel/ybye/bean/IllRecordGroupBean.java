package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * A row of the paged illness list (diseaseInfo/selectByPage): the records under one date.
 */
public class IllRecordGroupBean {

    private String groupTime;
    private List<IllRecordBean> childs;

    public String getGroupTime() {
        return groupTime;
    }

    public List<IllRecordBean> getChilds() {
        return childs;
    }
}
