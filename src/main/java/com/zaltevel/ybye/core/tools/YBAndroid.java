package com.zaltevel.ybye.core.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zaltevel.ybye.core.exception.YBAppManager;

import java.util.List;

/**
 * Device and app facts.
 */
public class YBAndroid {

    private YBAndroid() {
    }

    /**
     * Settings.Secure.ANDROID_ID, or "" when the device gives none.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Fully qualified class name of the app's top activity, or null when none is open. The app's
     * own activity stack is asked first; the system's task list is the fallback.
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivityName(Context context) {
        Activity current = YBAppManager.getInstance().currentActivity();
        if (current != null) {
            return current.getClass().getName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? null : top.getClassName();
    }
}
