// Stand-in for the Pgyer SDK's PgyerSDKManager (a crash/analytics service that cannot be reached
// here): Init().setContext(..).start() only logs that it started; nothing is collected or sent.
package com.pgyer.pgyersdk;

import android.app.Application;
import android.util.Log;

public final class PgyerSDKManager {

    private PgyerSDKManager() {
    }

    public static final class Init {
        private Application context;

        public Init setContext(Application context) {
            this.context = context;
            return this;
        }

        public void start() {
            Log.i("PgyerSDKManager", "started (stand-in, no reporting) for "
                    + (context == null ? "no context" : context.getPackageName()));
        }
    }
}
