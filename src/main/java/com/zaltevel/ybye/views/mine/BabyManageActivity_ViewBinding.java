/*
 * Fills BabyManageActivity's two bound fields by looking up their ids in the given view, and
 * clears them again on unbind.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class BabyManageActivity_ViewBinding implements Unbinder {
    private BabyManageActivity target;

    public BabyManageActivity_ViewBinding(BabyManageActivity target) {
        // With no source view given, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public BabyManageActivity_ViewBinding(BabyManageActivity target, View source) {
        this.target = target;

        target.babyRv = Utils.findRequiredViewAsType(source, R.id.baby_rv, "field 'babyRv'", RecyclerView.class);
        target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BabyManageActivity target = this.target;
        // unbind works once. A second call throws because target was nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.babyRv = null;
        target.refreshSrl = null;
    }
}
