/*
 * Keeps a static, process-wide list of theme-change listeners that screens add and remove.
 */
package com.zaltevel.ybye.core.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens that want to hear about theme changes.
 */
public class YBThemeManager {

    /**
     * A registered screen stays referenced here until it unregisters.
     */
    private static final List<OnThemeChangeListener> listeners = new ArrayList<>();

    private YBThemeManager() {
    }

    public static synchronized void registerThemeChangeListener(OnThemeChangeListener listener) {
        // Null and duplicate listeners are ignored, so registering twice adds only one entry.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterThemeChangeListener(OnThemeChangeListener listener) {
        listeners.remove(listener);
    }

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }
}
