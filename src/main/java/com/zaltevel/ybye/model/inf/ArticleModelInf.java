/*
 * Requests article details with a parameter map and reports the result to a string callback.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface ArticleModelInf {

    void getArticleDetail(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
