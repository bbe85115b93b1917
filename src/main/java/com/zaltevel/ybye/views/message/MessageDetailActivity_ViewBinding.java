/*
 * Binds the time and content text views and the WebView of MessageDetailActivity by id, and clears
 * all three fields on unbind.
 */
package com.zaltevel.ybye.views.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zaltevel.ybye.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // The decor view is used as the root, and it holds these views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has a different
    // type.
    target.msgTimeTv = Utils.findRequiredViewAsType(source, R.id.msg_time_tv, "field 'msgTimeTv'", TextView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msgContentTv'", TextView.class);
    target.msgContentWv = Utils.findRequiredViewAsType(source, R.id.msg_content_wv, "field 'msgContentWv'", WebView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // target is cleared first, so any later unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTimeTv = null;
    target.msgContentTv = null;
    target.msgContentWv = null;
  }
}
