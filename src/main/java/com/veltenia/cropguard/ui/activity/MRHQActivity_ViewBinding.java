/*
 * Looks up the five views MRHQActivity uses (the drop-down menu, the price summary, and the
 * toolbar with its title and subtitle) and stores them in its fields. unbind nulls them again.
 * Construction must follow the activity's content layout being set, because each lookup is
 * required to succeed.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.cropguard.util.view.PriceSummaryView;

public class MRHQActivity_ViewBinding implements Unbinder {
  private MRHQActivity target;

  public MRHQActivity_ViewBinding(MRHQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MRHQActivity_ViewBinding(MRHQActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, with the quoted field text in its
    // message, when the id is absent under source or the view is not of the given class.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.priceSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'priceSummaryView'", PriceSummaryView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MRHQActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.priceSummaryView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
  }
}
