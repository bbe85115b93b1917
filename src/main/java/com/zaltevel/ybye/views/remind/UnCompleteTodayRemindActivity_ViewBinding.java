/*
 * Binds the reminder list screen's title bar and list view into the activity's fields from a root
 * view, and nulls them again on unbind.
 */
package com.zaltevel.ybye.views.remind;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.widget.AppTitleBar;

public class UnCompleteTodayRemindActivity_ViewBinding implements Unbinder {
    private UnCompleteTodayRemindActivity target;

    public UnCompleteTodayRemindActivity_ViewBinding(UnCompleteTodayRemindActivity target) {
        // The root is the decor view, so the activity's content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UnCompleteTodayRemindActivity_ViewBinding(UnCompleteTodayRemindActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has another type.
        target.appTitleBar = Utils.findRequiredViewAsType(source, R.id.app_title_bar, "field 'appTitleBar'", AppTitleBar.class);
        target.todayRemindRv = Utils.findRequiredViewAsType(source, R.id.today_remind_rv, "field 'todayRemindRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UnCompleteTodayRemindActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appTitleBar = null;
        target.todayRemindRv = null;
    }
}
