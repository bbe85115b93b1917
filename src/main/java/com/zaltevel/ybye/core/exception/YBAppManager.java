package com.zaltevel.ybye.core.exception;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens in creation order (BaseActivity adds itself in onCreate and removes
 * itself in onDestroy), so they can all be finished at once.
 */
public class YBAppManager {

    private static final YBAppManager INSTANCE = new YBAppManager();

    private final List<Activity> activities = new ArrayList<>();

    private YBAppManager() {
    }

    public static YBAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently added activity that is not finishing, or null.
     */
    public synchronized Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every tracked activity and forgets them.
     */
    public synchronized void clearAllActivity() {
        // A copy, because finishing may call back into removeActivity.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
