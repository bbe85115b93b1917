package com.zaltevel.ybye.event;

import com.zaltevel.ybye.bean.DrugInfoBean;

/**
 * Posted after a drug record was deleted.
 */
public class DeleteDrugSuccessEvent {

    public DrugInfoBean bean;

    public DeleteDrugSuccessEvent(DrugInfoBean bean) {
        this.bean = bean;
    }
}
