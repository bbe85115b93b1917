/*
 * Looks up UserAgreementActivity's title bar, WebView and root layout by id and assigns them to
 * its fields, then clears them on unbind. Each lookup fails at once if the view is absent or has
 * another type. No click listeners are set, so unbind only drops the references.
 */
package com.zaltevel.ybye.views.common;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.widget.AppTitleBar;

public class UserAgreementActivity_ViewBinding implements Unbinder {
    private UserAgreementActivity target;

    public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
        this.target = target;

        target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_title_bar, "field 'appTitleBar'", AppTitleBar.class);
        target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5WebView, "field 'x5WebView'", WebView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserAgreementActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appTitleBar = null;
        target.x5WebView = null;
        target.rlRoot = null;
    }
}
