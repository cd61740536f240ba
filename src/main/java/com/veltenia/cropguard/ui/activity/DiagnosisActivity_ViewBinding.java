/*
 * Looks up DiagnosisActivity's toolbar, title, tab strip and pager by id and stores them in the
 * activity's fields. unbind sets those fields back to null, so the activity must not use them
 * after unbinding.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;

public class DiagnosisActivity_ViewBinding implements Unbinder {
  private DiagnosisActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public DiagnosisActivity_ViewBinding(DiagnosisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiagnosisActivity_ViewBinding(DiagnosisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiagnosisActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
