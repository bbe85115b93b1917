package com.zaltevel.ybye.core;

import com.bumptech.glide.module.AppGlideModule;

/**
 * @Description: Glide v4 的配置
 */
public class YBAppGlideModule extends AppGlideModule {

}
