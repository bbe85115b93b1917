// Stand-in for multi-image-selector's MultiImageSelector: the builder that opens the picker
// screen (MultiImageSelectorActivity); chosen paths come back in the "select_result" extra.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    private int count = 9;
    private boolean single;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** Pick exactly one image; the screen returns on the first tap. */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    /** Pick up to count images, confirmed with a button. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                single ? MultiImageSelectorActivity.MODE_SINGLE : MultiImageSelectorActivity.MODE_MULTI);
        activity.startActivityForResult(intent, requestCode);
    }
}
