/*
 * Binds the CompanyActivity's toolbar, title, address and list fields to views found by id in a
 * view tree, and clears them again on unbind.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class CompanyActivity_ViewBinding implements Unbinder {
  private CompanyActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public CompanyActivity_ViewBinding(CompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyActivity_ViewBinding(CompanyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompanyActivity target = this.target;
    // A second unbind fails loudly; this.target is cleared before the fields so any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.address = null;
    target.recyclerView = null;
  }
}
