/*
 * Binds seven views of FocusActivity by id, including two separate recycler lists, a type picker
 * view and a bought-items container. unbind sets all seven fields to null again. No click
 * listeners are attached here, so unbind has no listeners to remove.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.TypeView;

/**
 * Binds the focus screen's toolbar sView, its two lists, the type picker and the bought section.
 */
public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  public FocusActivity_ViewBinding(FocusActivity target) {
    // Searches from the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FocusActivity_ViewBinding(FocusActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buyRecyclerView = Utils.findRequiredViewAsType(source, R.id.buyRecyclerView, "field 'buyRecyclerView'", RecyclerView.class);
    // TypeView is one of this app's own views; the lookup checks only its type, not its state.
    target.typeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'typeView'", TypeView.class);
    // buyContainer and buyRecyclerView are separate fields, filled from separate ids.
    target.buyContainer = Utils.findRequiredViewAsType(source, R.id.buyContainer, "field 'buyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FocusActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.recyclerView = null;
    target.buyRecyclerView = null;
    target.typeView = null;
    target.buyContainer = null;
  }
}
