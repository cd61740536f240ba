/*
 * Binds TaskAddActivity's toolbar, title, task name input, plot text, begin-date text and save
 * button to views found by id, and clears those six fields on unbind.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TaskAddActivity_ViewBinding implements Unbinder {
  private TaskAddActivity target;

  /**
   * Uses the window's decor view as the search root, so it needs the content view already set.
   */
  public TaskAddActivity_ViewBinding(TaskAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskAddActivity_ViewBinding(TaskAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The name field is an EditText here; the show screen binds the same id as a plain TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.dikuai = Utils.findRequiredViewAsType(source, R.id.dikuai, "field 'dikuai'", TextView.class);
    // Each lookup throws on a missing id or a view of another class, naming the field.
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.beginTime, "field 'beginTime'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    TaskAddActivity target = this.target;
    // A second unbind throws; this.target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.title = null;
    target.dikuai = null;
    target.beginTime = null;
    target.save = null;
  }
}
