/*
 * Stores the RecyclerView with id datian in the fragment's recyclerView field and clears it on
 * unbind, which may run only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PlantClassifyFragment_ViewBinding implements Unbinder {
  private PlantClassifyFragment target;

  public PlantClassifyFragment_ViewBinding(PlantClassifyFragment target, View source) {
    this.target = target;

    // The id is datian while the field is recyclerView; the quoted field name is what an error
    // would show.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.datian, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlantClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
