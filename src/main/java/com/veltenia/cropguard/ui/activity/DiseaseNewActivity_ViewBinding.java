/*
 * Fills DiseaseNewActivity's container, toolbar and both toolbar text views from the layout, then
 * resets each one to null on unbind so the activity drops its view references.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DiseaseNewActivity_ViewBinding implements Unbinder {
  private DiseaseNewActivity target;

  /**
   * Searches the whole decor view, so the activity's content view must be set before this runs.
   */
  public DiseaseNewActivity_ViewBinding(DiseaseNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseNewActivity_ViewBinding(DiseaseNewActivity target, View source) {
    this.target = target;

    // The field linearLayout is filled from the view with id container. If the view there is not a
    // LinearLayout, this call throws instead of binding.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DiseaseNewActivity target = this.target;
    // A repeated unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.toolbar = null;
    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
  }
}
