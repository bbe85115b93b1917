/*
 * Declares guide queries that report to an RxStringCallback: the article list takes a JSON string,
 * and month and detail lookups take a parameter map.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface GuideModelInf {

    void getGuideArticle(String jsonInfo, RxStringCallback callback);

    void getGuideMonth(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void getGuideDetail(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
