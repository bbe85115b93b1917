/*
 * Wires CollectionActivity's six view fields and its two clickable views to onViewClicked, then
 * undoes both in unbind. The click targets are kept in fields so that unbind can detach their
 * listeners.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    /**
     * Kept so unbind can remove the click listeners, since the activity holds no reference to
     * these views.
     */
    private View allSelectLlView;
    private View deleteCollectionBtnView;

    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // Searches the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        View view;
        target.collectionRv = Utils.findRequiredViewAsType(source, R.id.collection_rv, "field 'collectionRv'", RecyclerView.class);
        target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
        target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
        target.allSelectIv = Utils.findRequiredViewAsType(source, R.id.all_select_iv, "field 'allSelectIv'", ImageView.class);
        target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
        // No type is given, so noDataV stays a plain View.
        target.noDataV = Utils.findRequiredView(source, R.id.no_data_v, "field 'noDataV'");
        view = Utils.findRequiredView(source, R.id.all_select_ll, "method 'onViewClicked'");
        allSelectLlView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap cannot start two deletes. The clicked view is passed on so that onViewClicked can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_collection_btn, "method 'onViewClicked'");
        deleteCollectionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CollectionActivity target = this.target;
        // A second unbind throws because target is cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectionRv = null;
        target.refreshSrl = null;
        target.editRl = null;
        target.allSelectIv = null;
        target.noDataLl = null;
        target.noDataV = null;

        // Removing the listeners means the views no longer call into the activity after unbind.
        allSelectLlView.setOnClickListener(null);
        allSelectLlView = null;
        deleteCollectionBtnView.setOnClickListener(null);
        deleteCollectionBtnView = null;
    }
}
