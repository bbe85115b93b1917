package com.zaltevel.ybye.bean;

/**
 * A configured image (imgConfig/selectByImgType), e.g. a banner.
 */
public class ConfigImageBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
