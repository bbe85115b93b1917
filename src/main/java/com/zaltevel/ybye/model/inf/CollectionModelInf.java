/*
 * Declares collection operations that each take a raw JSON string and report the outcome to an
 * RxStringCallback.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

public interface CollectionModelInf {

    void collectionList(String jsonInfo, RxStringCallback callback);

    void deleteCollectionList(String jsonInfo, RxStringCallback callback);

    void collectionArticle(String jsonInfo, RxStringCallback callback);

}
