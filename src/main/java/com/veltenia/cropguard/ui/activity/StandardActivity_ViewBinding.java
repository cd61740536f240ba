/*
 * Butter Knife binder that looks up five views by id under a source view, assigns them to the
 * activity's fields, and nulls them again in unbind. Utils.findRequiredViewAsType throws if an id
 * is missing or the view has another type.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class StandardActivity_ViewBinding implements Unbinder {
  private StandardActivity target;

  public StandardActivity_ViewBinding(StandardActivity target) {
    // Uses the window's decor view as the source, so it must run after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public StandardActivity_ViewBinding(StandardActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewStandard = Utils.findRequiredViewAsType(source, R.id.recyclerViewStandard, "field 'recyclerViewStandard'", RecyclerView.class);
    target.recyclerViewEnv = Utils.findRequiredViewAsType(source, R.id.recyclerViewEnv, "field 'recyclerViewEnv'", RecyclerView.class);
    target.linearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayoutCompat'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    StandardActivity target = this.target;
    // Clearing target makes unbind usable once; a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerViewStandard = null;
    target.recyclerViewEnv = null;
    target.linearLayoutCompat = null;
  }
}
