/*
 * Binds PlantProtectionListActivity's toolbar with title and subtitle and its RecyclerView, then
 * releases the four fields on unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PlantProtectionListActivity_ViewBinding implements Unbinder {
  private PlantProtectionListActivity target;

  public PlantProtectionListActivity_ViewBinding(PlantProtectionListActivity target) {
    // The decor view is the root, so this must run after the activity's layout is set; before that
    // the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public PlantProtectionListActivity_ViewBinding(PlantProtectionListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlantProtectionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only target's fields are nulled; this binding attached no listeners, so it keeps no views of
    // its own.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.recyclerView = null;
  }
}
