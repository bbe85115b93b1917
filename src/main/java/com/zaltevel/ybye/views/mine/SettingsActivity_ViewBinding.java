/*
 * Connects a SettingsActivity to its layout. It looks up two text views into the activity's fields
 * and puts debounced click listeners on three rows. All three listeners forward to the activity's
 * single onViewClicked handler, which has to tell the rows apart by the view it receives. The row
 * views are kept in fields so unbind can detach their listeners, and unbind may run only once.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    private View view7f0900c9;
    private View view7f0901eb;
    private View view7f0900a7;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout; the
     * activity's content view must already be set.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view has the wrong
        // type, and the quoted text names the member in that error.
        target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
        target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clear_cache_rl, "method 'onViewClicked'");
        view7f0900c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_rl, "method 'onViewClicked'");
        view7f0901eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancellation_rl, "method 'onViewClicked'");
        view7f0900a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cacheSizeTv = null;
        target.versionNameTv = null;

        // Removing each listener drops the anonymous listener's hold on the activity, and nulling
        // the fields means a second unbind cannot reach these views.
        view7f0900c9.setOnClickListener(null);
        view7f0900c9 = null;
        view7f0901eb.setOnClickListener(null);
        view7f0901eb = null;
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
    }
}
