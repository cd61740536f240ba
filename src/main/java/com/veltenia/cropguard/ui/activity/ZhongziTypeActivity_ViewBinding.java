/*
 * Fills seven view fields of a ZhongziTypeActivity from a root view: a ConstraintLayout, two
 * ListViews, a TextView, the app's SideBar and SearchView, and a RelativeLayout. unbind nulls the
 * same seven fields once. No listeners are attached here.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.SearchView;
import com.veltenia.cropguard.util.view.SideBar;

/**
 * Binds the seed type list, its side bar, the search field and the search results.
 */
public class ZhongziTypeActivity_ViewBinding implements Unbinder {
  private ZhongziTypeActivity target;

  /**
   * The decor view is the search root, so the activity's layout must already be set.
   */
  public ZhongziTypeActivity_ViewBinding(ZhongziTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhongziTypeActivity_ViewBinding(ZhongziTypeActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ConstraintLayout.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
    // The field lvContent is bound to the id type_list1; it and searchList are two separate
    // ListViews looked up by different ids.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.type_list1, "field 'lvContent'", ListView.class);
    target.tvMidLetter = Utils.findRequiredViewAsType(source, R.id.tv_mid_letter, "field 'tvMidLetter'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    // SearchView here is the app's class from util.view, so the view under the searchView id must
    // be that class or the lookup throws.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.allFirst = Utils.findRequiredViewAsType(source, R.id.all_first, "field 'allFirst'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZhongziTypeActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.searchList = null;
    target.lvContent = null;
    target.tvMidLetter = null;
    target.sideBar = null;
    target.mSearchView = null;
    target.allFirst = null;
  }
}
