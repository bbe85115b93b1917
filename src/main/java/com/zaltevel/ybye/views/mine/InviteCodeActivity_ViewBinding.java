/*
 * Binds InviteCodeActivity's code field and routes bind-button clicks to its no-argument
 * onViewClicked. unbind clears the field and removes the listener.
 */
package com.zaltevel.ybye.views.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
    private InviteCodeActivity target;

    private View bindInviteCodeBtnView;

    public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
        // Uses the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.inviteCodeEt = Utils.findRequiredViewAsType(source, R.id.invite_code_et, "field 'inviteCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bind_invite_code_btn, "method 'onViewClicked'");
        bindInviteCodeBtnView = view;
        // A second click arriving right after the first is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InviteCodeActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inviteCodeEt = null;

        // After this, the button holds no listener that could reach the finished activity.
        bindInviteCodeBtnView.setOnClickListener(null);
        bindInviteCodeBtnView = null;
    }
}
