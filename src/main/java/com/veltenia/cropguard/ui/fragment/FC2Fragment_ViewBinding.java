/*
 * Connects FC2Fragment's three RecyclerView fields to views found by id under the given root view,
 * and clears them again on unbind.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class FC2Fragment_ViewBinding implements Unbinder {
  private FC2Fragment target;

  public FC2Fragment_ViewBinding(FC2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a RecyclerView, so a
    // layout lacking any of the three ids fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewLy = Utils.findRequiredViewAsType(source, R.id.recyclerViewLy, "field 'recyclerViewLy'", RecyclerView.class);
    target.recyclerViewSg = Utils.findRequiredViewAsType(source, R.id.recyclerViewSg, "field 'recyclerViewSg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FC2Fragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewLy = null;
    target.recyclerViewSg = null;
  }
}
