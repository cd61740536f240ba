/*
 * Attaches three views to VoicePriceFragment: a TextView found under id erro into field errorText,
 * a RecyclerView, and the app's PriceSummaryView under id summary. unbind nulls all three.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.PriceSummaryView;

public class VoicePriceFragment_ViewBinding implements Unbinder {
  private VoicePriceFragment target;

  public VoicePriceFragment_ViewBinding(VoicePriceFragment target, View source) {
    this.target = target;

    target.errorText = Utils.findRequiredViewAsType(source, R.id.erro, "field 'errorText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The app's own PriceSummaryView, or a subclass of it, must sit under id summary, or the
    // lookup throws.
    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
  }

  @Override
  public void unbind() {
    VoicePriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorText = null;
    target.recyclerView = null;
    target.priceSummaryView = null;
  }
}
