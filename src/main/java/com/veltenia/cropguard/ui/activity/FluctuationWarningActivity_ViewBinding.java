/*
 * Binds nine views of FluctuationWarningActivity: the toolbar with its title and subtitle, a tab
 * strip with a pager, a drawer, type and province lists, and a submit button. The constructor
 * fills all nine fields and unbind clears the same nine, so adding a view means changing both
 * places. Every lookup is required, so one missing id stops the whole binding.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;

public class FluctuationWarningActivity_ViewBinding implements Unbinder {
  private FluctuationWarningActivity target;

  public FluctuationWarningActivity_ViewBinding(FluctuationWarningActivity target) {
    // Uses the decor view as the search root, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public FluctuationWarningActivity_ViewBinding(FluctuationWarningActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // The tab strip comes from id tab and the pager from id viewPager; both ids must exist in the
    // layout.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The drawer is typed as a DrawerLayout, so a different layout class at that id fails the type
    // check.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.typeRecycler, "field 'typeRecycler'", RecyclerView.class);
    target.provinceRecycler = Utils.findRequiredViewAsType(source, R.id.provinceRecycler, "field 'provinceRecycler'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    FluctuationWarningActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.tab = null;
    target.viewPager = null;
    target.drawer = null;
    target.typeRecycler = null;
    target.provinceRecycler = null;
    target.submit = null;
  }
}
