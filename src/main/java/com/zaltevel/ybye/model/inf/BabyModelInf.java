/*
 * Declares baby operations that report results through an RxStringCallback rather than a return
 * value. Lookups and deletes take a parameter map, insert and update take a raw JSON string, and
 * updateIsDefault accepts any Map.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public interface BabyModelInf {

    void insertBaby(String info, RxStringCallback callback);

    void deleteBaby(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void getFamilyRelation(RxStringCallback callback);

    void getQnToken(RxStringCallback callback);

    void updateIsDefault(Map<String, Object> map, RxStringCallback callback);

    void updateBabyById(String jsonInfo, RxStringCallback callback);

    void selectBabyList(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
