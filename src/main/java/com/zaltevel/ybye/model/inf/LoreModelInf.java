/*
 * Declares lore queries that report to an RxStringCallback: type lists and details take a
 * parameter map, and the item list takes a raw JSON string.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface LoreModelInf {

    void getLoreTypeList(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void getLoreItemList(String jsonInfo, RxStringCallback callback);

    void getLoreDetail(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
