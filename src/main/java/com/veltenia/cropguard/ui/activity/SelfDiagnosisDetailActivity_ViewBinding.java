/*
 * Binds only a TabLayout and a ViewPager into SelfDiagnosisDetailActivity and clears them in
 * unbind; no toolbar is bound here.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;

public class SelfDiagnosisDetailActivity_ViewBinding implements Unbinder {
  private SelfDiagnosisDetailActivity target;

  public SelfDiagnosisDetailActivity_ViewBinding(SelfDiagnosisDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisDetailActivity_ViewBinding(SelfDiagnosisDetailActivity target, View source) {
    this.target = target;

    // The ids tabLayout and container feed the fields mTab and mViewPager. Either lookup throws
    // IllegalStateException if the view is absent or of the wrong type.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * Throws on a repeat call, since target is nulled first.
   */
  @Override
  public void unbind() {
    SelfDiagnosisDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
