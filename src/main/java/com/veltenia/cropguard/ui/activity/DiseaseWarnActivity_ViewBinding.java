/*
 * Attaches DiseaseWarnActivity's toolbar, title, subtitle and content frame to its fields, and
 * detaches them on unbind so the activity no longer refers to its views.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DiseaseWarnActivity_ViewBinding implements Unbinder {
  private DiseaseWarnActivity target;

  public DiseaseWarnActivity_ViewBinding(DiseaseWarnActivity target) {
    // Uses the decor view as the root, so it needs the content view already inflated.
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseWarnActivity_ViewBinding(DiseaseWarnActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Here the container id must resolve to a FrameLayout, while DiseaseNewActivity binds the same
    // id name as a LinearLayout.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DiseaseWarnActivity target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.frameLayout = null;
  }
}
