/*
 * Keeps three shared lists of BodyMetaBean entries, for height, weight and head, in static fields
 * that any code can read and change.
 */
package com.zaltevel.ybye.config;

import com.zaltevel.ybye.entity.BodyMetaBean;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static List<BodyMetaBean> heightMetas = new ArrayList<>();
    public static List<BodyMetaBean> weightMetas = new ArrayList<>();
    public static List<BodyMetaBean> headMetas = new ArrayList<>();
}
