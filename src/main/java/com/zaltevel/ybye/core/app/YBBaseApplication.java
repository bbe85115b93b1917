/*
 * Base Application that installs MultiDex and runs onCreate as onPreCreate, the platform onCreate,
 * crash-handler setup and onAfterCreate. Subclasses can replace the global uncaught-exception
 * handler or turn it off.
 */
package com.zaltevel.ybye.core.app;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.zaltevel.ybye.core.exception.YBAppException;
import com.zaltevel.ybye.core.log.YBLog;

/**
 * @Description: Application父类
 * 一般设置全局属性和初始化
 */
public class YBBaseApplication extends MultiDexApplication {

    // 设置日志 TAG
    private final static String TAG = "YBBaseApplication";
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    @Override
    public void onCreate() {
        // Subclass code here runs before super.onCreate, so it can call
        // setUncaughtExceptionHandler before onCreating installs the handler.
        onPreCreate();
        super.onCreate();
        onCreating();
        onAfterCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void onCreating() {
        if (isUncaughtException()) {
            Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
        }
    }

    /**
     * This takes effect only if it is set before onCreate reaches onCreating. A later call changes
     * the field but not the handler already given to Thread.
     */
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.mUncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    protected Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        // When no handler was set, this falls back to the YBAppException instance built from this
        // application and caches it in the field.
        if (mUncaughtExceptionHandler == null) {
            mUncaughtExceptionHandler = YBAppException.getInstance(this);
        }
        return mUncaughtExceptionHandler;
    }

    public void exitApp(Boolean ifKill) {
        YBLog.d(TAG, "退出程序");
    }


    /**
     * onCreate第一步处理
     */
    protected void onPreCreate() {

    }

    /**
     * onCreate最后一步处理
     */
    protected void onAfterCreate() {
    }

    /**
     * 是否捕获全局异常
     */
    protected boolean isUncaughtException() {
        return true;
    }


}
