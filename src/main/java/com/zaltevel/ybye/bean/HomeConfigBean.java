package com.zaltevel.ybye.bean;

/**
 * One entry of the home data: an icon (iconName, iconUrl) or a labelled block whose payload is
 * data. T is the payload type; HomeData declares it per key so Gson builds the right beans.
 */
public class HomeConfigBean<T> {

    private String iconName;
    private String iconUrl;
    private T data;

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public T getData() {
        return data;
    }
}
