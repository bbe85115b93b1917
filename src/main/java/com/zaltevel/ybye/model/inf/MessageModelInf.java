/*
 * Declares unread-message listing and read-state updates, each driven by a parameter map and
 * reported to an RxStringCallback.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface MessageModelInf {

    void selectUnReadList(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void updateReadState(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
