/*
 * Binds ClassroomFragment's indicator, list and refresh layout from the fragment's inflated view,
 * routes clicks on the search bar to the fragment, and reverses both on unbind. The only
 * constructor takes an explicit source view, matching the fragment's bind(this, view) call in
 * onCreateView. The search view is held in view7f090302 so that its listener can be removed.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ClassroomFragment_ViewBinding implements Unbinder {
    private ClassroomFragment target;

    private View view7f090302;

    public ClassroomFragment_ViewBinding(final ClassroomFragment target, View source) {
        this.target = target;

        View view;
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.guideClassRv = Utils.findRequiredViewAsType(source, R.id.guide_class_rv, "field 'guideClassRv'", RecyclerView.class);
        target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked' and method 'onViewClicked'");
        view7f090302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both onViewClicked overloads run on every click, the no-argument one first,
                // which opens the search screen.
                target.onViewClicked();
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassroomFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.guideClassRv = null;
        target.refreshSrl = null;

        view7f090302.setOnClickListener(null);
        view7f090302 = null;
    }
}
