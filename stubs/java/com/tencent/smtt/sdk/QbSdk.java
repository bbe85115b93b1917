// Stand-in for Tencent's X5 SDK QbSdk: there is no X5 core to fetch or load here, so starting the
// environment contacts nobody and reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    private static boolean downloadWithoutWifi;

    public interface PreInitCallback {
        /** @param isX5 true when the X5 core was loaded, false when the system WebView is used */
        void onViewInitFinished(boolean isX5);

        void onCoreInitFinished();
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        downloadWithoutWifi = enabled;
    }

    /** Reports, on the main thread, the core ready and the views on the system WebView. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
