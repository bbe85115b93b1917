/*
 * Callbacks for adding a first baby: the family relation list, a qnToken string and the created
 * baby, plus loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.FamilyRelationBean;

import java.util.List;

public interface AddFirstBabyView extends BaseView {

    void familyRelationCallback(List<FamilyRelationBean> familyRelations);

    void getQnTokenCallback(String qnToken);

    void insertBabyCallback(BabysBean baby);

    void showLoading();

    void hideLoading();
}
