/*
 * Binds eleven views of PriceForecastingActivity into its fields. These are a RecyclerView for
 * parent types and one for provinces, the selected-type text, a WebView, a drawer, the submit,
 * daily and weekly buttons, and the toolbar views. No listeners are attached, so unbind only nulls
 * the same eleven fields.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PriceForecastingActivity_ViewBinding implements Unbinder {
  private PriceForecastingActivity target;

  public PriceForecastingActivity_ViewBinding(PriceForecastingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceForecastingActivity_ViewBinding(PriceForecastingActivity target, View source) {
    this.target = target;

    // Both RecyclerViews are bound by id only; provinceGridView is a RecyclerView, so code reading
    // it uses the RecyclerView API.
    target.parentTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.parentType, "field 'parentTypeRecyclerView'", RecyclerView.class);
    target.selectTypeTextView = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectTypeTextView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.provinceGridView = Utils.findRequiredViewAsType(source, R.id.provinceGridView, "field 'provinceGridView'", RecyclerView.class);
    // The drawer lies in the same view tree as the other views, so views inside it are found even
    // while it is closed.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // daily and weekly are bound as two independent Buttons, with no group or listener linking
    // them here.
    target.dailyButton = Utils.findRequiredViewAsType(source, R.id.daily, "field 'dailyButton'", Button.class);
    target.weeklyButton = Utils.findRequiredViewAsType(source, R.id.weekly, "field 'weeklyButton'", Button.class);
  }

  @Override
  public void unbind() {
    PriceForecastingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentTypeRecyclerView = null;
    target.selectTypeTextView = null;
    target.webView = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.submit = null;
    target.provinceGridView = null;
    target.drawer = null;
    target.toolbar = null;
    target.dailyButton = null;
    target.weeklyButton = null;
  }
}
