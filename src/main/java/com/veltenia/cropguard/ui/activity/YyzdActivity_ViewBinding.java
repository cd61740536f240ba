/*
 * Binds a YyzdActivity's DropDownMenu and its three toolbar views from a root view and nulls the
 * four fields in unbind, with no click handling.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.DropDownMenu;

public class YyzdActivity_ViewBinding implements Unbinder {
  private YyzdActivity target;

  public YyzdActivity_ViewBinding(YyzdActivity target) {
    // Requires the activity's content view to be set before construction, since it searches the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YyzdActivity_ViewBinding(YyzdActivity target, View source) {
    this.target = target;

    // The view under the dropDownMenu id must be the app's own DropDownMenu class, or the typed
    // lookup throws.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    YyzdActivity target = this.target;
    // target is nulled first, so a second unbind throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
  }
}
