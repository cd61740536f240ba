/*
 * Binds ChanDiFragment's mDropDownMenu and priceSummaryView to the dropDownMenu and summary views
 * in the given root, and unbind sets both fields back to null; because the first unbind also drops
 * target, a second call throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.cropguard.util.view.PriceSummaryView;

public class ChanDiFragment_ViewBinding implements Unbinder {
  private ChanDiFragment target;

  public ChanDiFragment_ViewBinding(ChanDiFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup fail instead of binding null.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
  }

  @Override
  public void unbind() {
    ChanDiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.priceSummaryView = null;
  }
}
