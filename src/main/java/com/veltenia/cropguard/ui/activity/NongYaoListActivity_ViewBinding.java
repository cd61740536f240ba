/*
 * Binds NongYaoListActivity's toolbar with title and subtitle, the tiaojian text view and the
 * list's RecyclerView, and releases all five in unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class NongYaoListActivity_ViewBinding implements Unbinder {
  private NongYaoListActivity target;

  public NongYaoListActivity_ViewBinding(NongYaoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must be a root that holds all five ids; this form lets a caller pass a root other than
   * the window's decor view.
   */
  public NongYaoListActivity_ViewBinding(NongYaoListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.tiaojian = Utils.findRequiredViewAsType(source, R.id.tiaojian, "field 'tiaojian'", TextView.class);
    // Only the RecyclerView itself is bound; no adapter or layout manager is set on it here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NongYaoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.tiaojian = null;
    target.recyclerView = null;
  }
}
