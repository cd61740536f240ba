/*
 * Binds PriceTrendActivity's toolbar views, WebView, drawer, three RecyclerViews (gridView,
 * provinceGridView and parentTypeRecyclerView), the selected-type text and the submit button, then
 * nulls the same ten fields on unbind. It shares most ids with PriceForecastingActivity's binding.
 * It adds R.id.gridView and has no daily or weekly buttons.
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

public class PriceTrendActivity_ViewBinding implements Unbinder {
  private PriceTrendActivity target;

  public PriceTrendActivity_ViewBinding(PriceTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceTrendActivity_ViewBinding(PriceTrendActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    // gridView is typed as a RecyclerView; a view of any other class under this id fails the type
    // check and throws.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.provinceGridView = Utils.findRequiredViewAsType(source, R.id.provinceGridView, "field 'provinceGridView'", RecyclerView.class);
    target.parentTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.parentType, "field 'parentTypeRecyclerView'", RecyclerView.class);
    target.selectTypeTextView = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectTypeTextView'", TextView.class);
    // submit is bound only as a Button field; no click listener is set in this class.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    PriceTrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call throw.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.webView = null;
    target.drawer = null;
    target.gridView = null;
    target.provinceGridView = null;
    target.parentTypeRecyclerView = null;
    target.selectTypeTextView = null;
    target.submit = null;
  }
}
