/*
 * Declares article-comment operations: listing and adding take a raw JSON string, praising takes a
 * parameter map, and each reports to an RxStringCallback.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface CommentModelInf {

    void getArticleComment(String jsonInfo, RxStringCallback callback);

    void addArticleComment(String jsonInfo, RxStringCallback callback);

    void commentPraise(LinkedHashMap<String, Object> map, RxStringCallback callback);

}
