package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * The "data" of a paged list answer: the page's rows under "list".
 */
public class PageData<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
