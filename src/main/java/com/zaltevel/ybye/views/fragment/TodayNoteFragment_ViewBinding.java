/*
 * Finds the rv_note RecyclerView in the given view and assigns it to TodayNoteFragment.rvNote,
 * failing if the view is missing or has the wrong type. unbind clears the field and the target,
 * and a second call throws IllegalStateException.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class TodayNoteFragment_ViewBinding implements Unbinder {
  private TodayNoteFragment target;

  public TodayNoteFragment_ViewBinding(TodayNoteFragment target, View source) {
    this.target = target;

    target.rvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'rvNote'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TodayNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNote = null;
  }
}
