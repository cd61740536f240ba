/*
 * Fills the fragment's recyclerView field from the root view and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the farming-guidance grid.
 */
public class FC1Fragment_ViewBinding implements Unbinder {
  private FC1Fragment target;

  public FC1Fragment_ViewBinding(FC1Fragment target, View source) {
    this.target = target;

    // Required lookup: binding fails at once if the layout lacks a RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FC1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
