/*
 * Callbacks for managing babies: the baby list, and an updated UserBean after changing the default
 * baby or deleting one.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.UserBean;

import java.util.List;

public interface BabyManageView extends BaseView {

    void selectBabyListCallback(List<BabysBean> babys);

    void updateIsDefaultCallback(UserBean userBean);

    void deleteBabyCallback(UserBean userBean);

    void showLoading();

    void hideLoading();
}
