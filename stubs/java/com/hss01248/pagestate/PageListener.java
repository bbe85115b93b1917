// Stand-in for PageStateManager's PageListener: told when the user taps the empty page to retry.
package com.hss01248.pagestate;

import android.view.View;

public abstract class PageListener {
    public abstract void onRetry(View retryView);
}
