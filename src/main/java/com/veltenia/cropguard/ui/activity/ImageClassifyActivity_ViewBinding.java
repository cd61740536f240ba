/*
 * Binds ImageClassifyActivity's toolbar, its title and subtitle, a tab strip and a pager. unbind
 * sets all five fields to null so the activity lets go of its views.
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

public class ImageClassifyActivity_ViewBinding implements Unbinder {
  private ImageClassifyActivity target;

  public ImageClassifyActivity_ViewBinding(ImageClassifyActivity target) {
    // Binds from the decor view, so it has to run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ImageClassifyActivity_ViewBinding(ImageClassifyActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // The field tabLayout is filled from the id tab; renaming the id in the layout breaks this
    // lookup.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImageClassifyActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.viewPager = null;
  }
}
