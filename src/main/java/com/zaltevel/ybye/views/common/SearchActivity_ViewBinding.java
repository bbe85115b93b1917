/*
 * Connects SearchActivity's view fields and its back-button handler to the views of a layout, and
 * undoes both on unbind. The one-argument constructor uses the window's decor view as the root.
 * The two-argument form looks up each id under source and fails at once if a view is missing or
 * has the wrong type. The back view is kept in view7f09025b so that unbind can remove its
 * listener.
 */
package com.zaltevel.ybye.views.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View view7f09025b;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keyword_et, "field 'keywordEt'", EditText.class);
        target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
        target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nav_common_back_rl, "method 'onViewClicked'");
        view7f09025b = view;
        // Clicks pass through a debouncing listener before reaching onViewClicked, which finishes
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keywordEt = null;
        target.searchRv = null;
        target.refreshSrl = null;
        target.searchBtn = null;

        view7f09025b.setOnClickListener(null);
        view7f09025b = null;
    }
}
