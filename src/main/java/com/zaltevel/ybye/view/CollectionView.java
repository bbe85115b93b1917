/*
 * Callbacks for a collection list: the loaded CollectionBean items and the ids removed by a
 * delete, plus loading hooks.
 */
package com.zaltevel.ybye.view;

import com.zaltevel.ybye.base.BaseView;
import com.zaltevel.ybye.bean.CollectionBean;

import java.util.List;

public interface CollectionView extends BaseView {

    void collectionListCallback(List<CollectionBean> collections);

    void deleteCollectionListCallback(List<String> ids);

    void showLoading();

    void hideLoading();
}
