/*
 * Binds TaskShowActivity's toolbar, title, task name, plot, begin and end texts to views found by
 * id, and clears those six fields on unbind.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TaskShowActivity_ViewBinding implements Unbinder {
  private TaskShowActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public TaskShowActivity_ViewBinding(TaskShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskShowActivity_ViewBinding(TaskShowActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Here the task name is a plain TextView, not an input.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dikuai = Utils.findRequiredViewAsType(source, R.id.dikuai, "field 'dikuai'", TextView.class);
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.beginTime, "field 'beginTime'", TextView.class);
    // The end-time view is required even though the screen may leave it unfilled.
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskShowActivity target = this.target;
    // A second unbind throws; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.title = null;
    target.dikuai = null;
    target.beginTime = null;
    target.endTime = null;
  }
}
