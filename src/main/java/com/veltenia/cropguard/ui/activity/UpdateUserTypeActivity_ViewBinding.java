/*
 * Fills four view fields of an UpdateUserTypeActivity from a root view and clears them again in
 * unbind, with no click handlers involved. Each lookup is required, so a layout lacking the
 * container, toolbar, toolbar_title or toolbar_subtitle id makes the constructor throw at that
 * line.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class UpdateUserTypeActivity_ViewBinding implements Unbinder {
  private UpdateUserTypeActivity target;

  public UpdateUserTypeActivity_ViewBinding(UpdateUserTypeActivity target) {
    // The one-argument form looks inside the activity's decor view, so the activity's layout must
    // be set before it is called.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateUserTypeActivity_ViewBinding(UpdateUserTypeActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateUserTypeActivity target = this.target;
    // target is cleared before the fields, so any later unbind call hits this guard and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarSubtitle = null;
  }
}
