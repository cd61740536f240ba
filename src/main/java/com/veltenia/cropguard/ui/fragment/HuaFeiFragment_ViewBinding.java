/*
 * Binds the fragment's RecyclerView from the root by id into recyclerView and clears the field on
 * unbind.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class HuaFeiFragment_ViewBinding implements Unbinder {
  private HuaFeiFragment target;

  public HuaFeiFragment_ViewBinding(HuaFeiFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HuaFeiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws instead of clearing again.
    this.target = null;

    target.recyclerView = null;
  }
}
