/*
 * Fills six view fields of FarmingCalendarActivity by id when it is built, and empties them on
 * unbind. After unbind those fields are null, so the activity must not touch them.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the farming calendar's toolbar, its three selectors and the record list.
 */
public class FarmingCalendarActivity_ViewBinding implements Unbinder {
  private FarmingCalendarActivity target;

  /**
   * Delegates with the decor view as the root, so it has to be built after setContentView.
   */
  public FarmingCalendarActivity_ViewBinding(FarmingCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FarmingCalendarActivity_ViewBinding(FarmingCalendarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.type_recycler, "field 'typeRecycler'", RecyclerView.class);
    target.areaRecycler = Utils.findRequiredViewAsType(source, R.id.area_recycler, "field 'areaRecycler'", RecyclerView.class);
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.time_recycler, "field 'timeRecycler'", RecyclerView.class);
    // The record list comes from the id content, not from a recycler-named id. Any layout change
    // must keep a RecyclerView at that id.
    target.contentRecycler = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FarmingCalendarActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.typeRecycler = null;
    target.areaRecycler = null;
    target.timeRecycler = null;
    target.contentRecycler = null;
  }
}
