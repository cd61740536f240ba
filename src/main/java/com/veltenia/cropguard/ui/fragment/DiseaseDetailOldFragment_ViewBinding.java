/*
 * Connects the old disease-detail fragment's three text fields to views in its layout, and unbind
 * clears them. The lookup throws if an id is missing or has another type.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DiseaseDetailOldFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind call.
   */
  private DiseaseDetailOldFragment target;

  public DiseaseDetailOldFragment_ViewBinding(DiseaseDetailOldFragment target, View source) {
    this.target = target;

    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.pathogenName, "field 'pathogenName'", TextView.class);
    target.pathogenicFactors = Utils.findRequiredViewAsType(source, R.id.pathogenicFactors, "field 'pathogenicFactors'", TextView.class);
    target.controlMethods = Utils.findRequiredViewAsType(source, R.id.controlMethods, "field 'controlMethods'", TextView.class);
  }

  @Override
  public void unbind() {
    DiseaseDetailOldFragment target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are emptied so the fragment no longer references views from a destroyed layout.
    target.pathogenName = null;
    target.pathogenicFactors = null;
    target.controlMethods = null;
  }
}
