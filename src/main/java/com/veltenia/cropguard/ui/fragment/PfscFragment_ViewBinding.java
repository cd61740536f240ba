/*
 * Binds PfscFragment's menu and summary fields by looking up their ids in the root view, and
 * unbind clears them again.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.cropguard.util.view.PriceSummaryView;

public class PfscFragment_ViewBinding implements Unbinder {
  private PfscFragment target;

  public PfscFragment_ViewBinding(PfscFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not of the given type.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
  }

  @Override
  public void unbind() {
    PfscFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.priceSummaryView = null;
  }
}
