/*
 * Butter Knife view binding for AgriStandardActivity. The constructors look up the title, toolbar
 * and both recycler views by id and assign them to the activity's package-visible fields. unbind
 * clears those fields and drops the activity reference, and a second unbind call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class AgriStandardActivity_ViewBinding implements Unbinder {
  private AgriStandardActivity target;

  public AgriStandardActivity_ViewBinding(AgriStandardActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AgriStandardActivity_ViewBinding(AgriStandardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or has another view type, and
    // the quoted field name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewPeriod = Utils.findRequiredViewAsType(source, R.id.recyclerViewPeriod, "field 'recyclerViewPeriod'", RecyclerView.class);
    target.recyclerViewStandard = Utils.findRequiredViewAsType(source, R.id.recyclerViewStandard, "field 'recyclerViewStandard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgriStandardActivity target = this.target;
    // target doubles as a bound flag: it is nulled first, so any later unbind call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerViewPeriod = null;
    target.recyclerViewStandard = null;
  }
}
