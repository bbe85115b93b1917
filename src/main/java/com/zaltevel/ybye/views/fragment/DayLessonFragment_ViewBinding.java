/*
 * Puts the fragment's rv_day_lesson RecyclerView into its rvDayLesson field when constructed, and
 * sets that field back to null on unbind.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class DayLessonFragment_ViewBinding implements Unbinder {
  private DayLessonFragment target;

  public DayLessonFragment_ViewBinding(DayLessonFragment target, View source) {
    this.target = target;

    target.rvDayLesson = Utils.findRequiredViewAsType(source, R.id.rv_day_lesson, "field 'rvDayLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DayLessonFragment target = this.target;
    // A second unbind call throws here because the first one nulled target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDayLesson = null;
  }
}
