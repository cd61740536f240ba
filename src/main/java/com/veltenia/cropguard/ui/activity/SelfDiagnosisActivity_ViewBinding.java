/*
 * Binds a toolbar with its two title views, a TabLayout and a ViewPager into
 * SelfDiagnosisActivity, and nulls them in unbind; there are no listeners.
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

public class SelfDiagnosisActivity_ViewBinding implements Unbinder {
  private SelfDiagnosisActivity target;

  public SelfDiagnosisActivity_ViewBinding(SelfDiagnosisActivity target) {
    // Looks up under the decor view, so call this after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisActivity_ViewBinding(SelfDiagnosisActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Field names differ from the ids: mTab comes from tabLayout and mViewPager from container, so
    // renaming either id breaks this lookup.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    SelfDiagnosisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
