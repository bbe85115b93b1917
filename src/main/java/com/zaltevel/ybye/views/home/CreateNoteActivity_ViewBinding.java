/*
 * Binds CreateNoteActivity's text box and photo list by id and nulls both in unbind, which throws
 * if it is called a second time. There are no click handlers here.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class CreateNoteActivity_ViewBinding implements Unbinder {
    private CreateNoteActivity target;

    public CreateNoteActivity_ViewBinding(CreateNoteActivity target) {
        // Looks the views up under the window's decor view, so the activity's content view must
        // already be set or both lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public CreateNoteActivity_ViewBinding(final CreateNoteActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CreateNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.rvPhotos = null;
    }
}
