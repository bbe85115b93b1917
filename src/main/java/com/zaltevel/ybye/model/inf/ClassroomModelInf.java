/*
 * Declares classroom queries that report to an RxStringCallback: type lists and details take a
 * parameter map, and the item list takes a JSON string.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface ClassroomModelInf {

    void getClassroomTypeList(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void getClassroomItemList(String jsonInfo, RxStringCallback callback);

    void getClassroomDetail(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
