/*
 * Binds AboutUsActivity's versionNameTv to the TextView with id version_name_tv and clears it on
 * unbind. The one-argument constructor searches the activity window's decor view, so it must run
 * after the content view is set.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        // Throws, naming field 'versionNameTv', if the id is absent from source or the view found
        // is not a TextView.
        target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second unbind throws rather than passing silently; target is cleared before the field
        // so the binding keeps no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionNameTv = null;
    }
}
