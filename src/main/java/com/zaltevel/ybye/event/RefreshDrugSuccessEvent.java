package com.zaltevel.ybye.event;

import com.zaltevel.ybye.bean.DrugInfoBean;

/**
 * Posted with a drug that was created or edited; a null id means not saved on the server yet.
 */
public class RefreshDrugSuccessEvent {

    public DrugInfoBean bean;

    public RefreshDrugSuccessEvent(DrugInfoBean bean) {
        this.bean = bean;
    }
}
