/*
 * Wires three views of ProductionFragment from its layout: a RecyclerView and two TextViews, with
 * the view under id count landing in field countText. The constructor resolves each in order, and
 * unbind nulls all three.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ProductionFragment_ViewBinding implements Unbinder {
  private ProductionFragment target;

  public ProductionFragment_ViewBinding(ProductionFragment target, View source) {
    this.target = target;

    // Lookups run in order, so a missing recyclerView id throws before price or count are ever
    // looked up, leaving those fields unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.price = null;
    target.countText = null;
  }
}
