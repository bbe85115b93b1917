/*
 * Wires TodayKnowlegeFragment2's five view fields to the views with matching ids in the given root
 * view, and clears them again on unbind. findRequiredViewAsType fails when an id is missing or the
 * view has the wrong type, and the quoted field description names the field in that error.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class TodayKnowlegeFragment2_ViewBinding implements Unbinder {
  private TodayKnowlegeFragment2 target;

  public TodayKnowlegeFragment2_ViewBinding(TodayKnowlegeFragment2 target, View source) {
    this.target = target;

    target.ivKnowledge = Utils.findRequiredViewAsType(source, R.id.iv_knowledge, "field 'ivKnowledge'", ImageView.class);
    target.rvTodayRecommend = Utils.findRequiredViewAsType(source, R.id.rv_today_recommend, "field 'rvTodayRecommend'", RecyclerView.class);
    target.rvTodayClass = Utils.findRequiredViewAsType(source, R.id.rv_today_class, "field 'rvTodayClass'", RecyclerView.class);
    target.tvBabyAge = Utils.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'tvBabyAge'", TextView.class);
    target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayKnowlegeFragment2 target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, which marks this binding as used.
    this.target = null;

    target.ivKnowledge = null;
    target.rvTodayRecommend = null;
    target.rvTodayClass = null;
    target.tvBabyAge = null;
    target.tvKnowledge = null;
  }
}
