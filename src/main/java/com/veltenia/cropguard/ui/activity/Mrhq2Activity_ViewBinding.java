/*
 * Binds Mrhq2Activity's toolbar, pager and tab fields to views found by id, with the window's
 * decor view as the default search root, and nulls them on unbind. Every lookup is required, so a
 * missing id or a wrong view class stops binding with an exception. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;

public class Mrhq2Activity_ViewBinding implements Unbinder {
  private Mrhq2Activity target;

  @UiThread
  public Mrhq2Activity_ViewBinding(Mrhq2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mrhq2Activity_ViewBinding(Mrhq2Activity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mrhq2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so the activity holds no references to the detached
    // views.
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
