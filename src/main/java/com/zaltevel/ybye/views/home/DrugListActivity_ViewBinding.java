/*
 * Wires DrugListActivity's add button to the activity's add() without storing the button in any
 * field. unbind removes that one listener and may be called only once.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class DrugListActivity_ViewBinding implements Unbinder {
    private DrugListActivity target;
    private View viewBtnAdd;

    public DrugListActivity_ViewBinding(DrugListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DrugListActivity_ViewBinding(final DrugListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if btn_add is absent, and the error names method 'add' because no field is
        // involved.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
        viewBtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped because add() takes no arguments; debouncing still
                // ignores a quick second tap.
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        DrugListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
