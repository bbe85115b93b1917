/*
 * Application subclass that stores itself in a static field and starts its libraries only once the
 * user has accepted the agreement. That acceptance is the "is_agree_agreement" flag in the "bt_sp"
 * preferences. initThirdSdk runs from onCreate, and BaseActivity runs it again right after the
 * user agrees. Once it has run, the app has Fresco, the X5 web core, a GreenDAO session on "yb-db"
 * and the Pgyer SDK.
 */
package com.zaltevel.ybye.app;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.tencent.smtt.sdk.QbSdk;
import com.zaltevel.ybye.bean.DaoMaster;
import com.zaltevel.ybye.bean.DaoSession;
import com.zaltevel.ybye.core.app.YBBaseApplication;
import com.zaltevel.ybye.core.tools.YBSharedP;

public class YBApplication extends YBBaseApplication{

    private SQLiteDatabase db;
    private DaoSession mDaoSession;
    /**
     * Set in onCreate, so getApplication returns null only if called before the application has
     * been created.
     */
    private static YBApplication application;
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        initThirdSdk();
    }
    public static YBApplication getApplication() {
        return application;
    }

    public void initThirdSdk(){
        // Until the flag is true nothing is started, and getDb and getDaoSession keep returning
        // null.
        if (!YBSharedP.getBoolean(this,"bt_sp","is_agree_agreement")){
            return;
        }
        Fresco.initialize(this);
        /* x5 webview */
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Starts X5 core setup with the callback above, which only logs whether the web view setup
        // succeeded.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        /*数据库*/
        setDatabase();
        initPgyerSDK();
    }
    /**
     * 蒲公英SDK 初始化
     */
    private static void initPgyerSDK() {
        // Reads the static application field, so it must run after onCreate has assigned it.
        new PgyerSDKManager.Init()
                // 设置上下文
                .setContext(application)
                .start();
    }
    /**
     * 设置数据库
     */
    private void setDatabase() {
        // 通过 DaoMaster 的内部类 DevOpenHelper 得到 SQLiteOpenHelper 对象
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "yb-db", null);
        // Opens the "yb-db" database, creating it on first use; the DaoSession below is bound to
        // this connection.
        db = helper.getWritableDatabase();
        mDaoSession = new DaoMaster(db).newSession();
    }
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }
}
