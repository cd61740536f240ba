/*
 * Wires five views of a WeatherActivity layout (the two toolbar text views, the toolbar, the tab
 * strip and the pager) into that activity's fields, and later clears them, following Butter
 * Knife's Unbinder contract. The one-argument constructor searches the window's decor view, so it
 * must run after the content view is set. The two-argument constructor searches whatever root it
 * is given.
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

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing under source or
    // the view has a different type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind fail the check above instead
    // of silently repeating.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
