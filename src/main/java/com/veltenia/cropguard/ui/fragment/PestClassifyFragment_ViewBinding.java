/*
 * Binds the recyclerView and camera fields of PestClassifyFragment to the views with ids
 * recyclerView and start, and unbind sets both back to null.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PestClassifyFragment_ViewBinding implements Unbinder {
  private PestClassifyFragment target;

  public PestClassifyFragment_ViewBinding(PestClassifyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.start, "field 'camera'", ImageView.class);
  }

  @Override
  public void unbind() {
    PestClassifyFragment target = this.target;
    // Only one unbind is allowed, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.camera = null;
  }
}
