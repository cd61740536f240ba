/*
 * Butter Knife binder for SortSearchActivity. It finds seven views by id under a root view and
 * stores each in the activity's matching package-private field. unbind sets them back to null and
 * forgets the activity. A second unbind throws.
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

public class SortSearchActivity_ViewBinding implements Unbinder {
  private SortSearchActivity target;

  /**
   * The decor view is the search root, so the layout must already be set. SortSearchActivity calls
   * ButterKnife.bind(this) right after setContentView, which meets this.
   */
  public SortSearchActivity_ViewBinding(SortSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SortSearchActivity_ViewBinding(SortSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, such as
    // the custom SearchView or SideBar.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.typeList1 = Utils.findRequiredViewAsType(source, R.id.type_list1, "field 'typeList1'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ConstraintLayout.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
    target.tvMidLetter = Utils.findRequiredViewAsType(source, R.id.tv_mid_letter, "field 'tvMidLetter'", TextView.class);
    target.allFirst = Utils.findRequiredViewAsType(source, R.id.all_first, "field 'allFirst'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SortSearchActivity target = this.target;
    // The first unbind clears target, so any later call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.typeList1 = null;
    target.sideBar = null;
    target.content = null;
    target.searchList = null;
    target.tvMidLetter = null;
    target.allFirst = null;
  }
}
