package com.zaltevel.ybye.utils;

import android.content.Context;

import com.zaltevel.ybye.app.YBApplication;

import java.io.File;

/**
 * App file locations.
 */
public class AppUtil {

    private AppUtil() {
    }

    /**
     * Absolute path of the named folder in the app's own storage: the external files folder when
     * there is one, else the internal files folder. The folder is not created here.
     */
    public static String getTargetPath(String dirName) {
        Context context = YBApplication.getApplication();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, dirName).getAbsolutePath();
    }
}
