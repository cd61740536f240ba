/*
 * Binds PlantProtectionDetailActivity's toolbar and title, ViewPager and TabLayout, with no
 * subtitle view, and clears the same four fields on unbind.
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

public class PlantProtectionDetailActivity_ViewBinding implements Unbinder {
  private PlantProtectionDetailActivity target;

  public PlantProtectionDetailActivity_ViewBinding(PlantProtectionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantProtectionDetailActivity_ViewBinding(PlantProtectionDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Here the pager id is R.id.viewPager, unlike R.id.container in PlantProtectionActivity's
    // binding; each binding expects its own id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PlantProtectionDetailActivity target = this.target;
    // If unbind is called after the bindings were already cleared, this check throws rather than
    // writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
