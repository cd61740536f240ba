/*
 * Binds a ZhongZiListActivity's three toolbar views and its RecyclerView from a root view and
 * nulls those four fields in unbind. Nothing here sets a layout manager, adapter or listener.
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
 * Binds the seed price list screen's toolbar sView and its list.
 */
public class ZhongZiListActivity_ViewBinding implements Unbinder {
  private ZhongZiListActivity target;

  public ZhongZiListActivity_ViewBinding(ZhongZiListActivity target) {
    // Uses the decor view, so the activity's content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ZhongZiListActivity_ViewBinding(ZhongZiListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The recyclerView id must resolve to an AndroidX RecyclerView, or the typed lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZhongZiListActivity target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
