/*
 * Binds the nine view fields of a Price365Activity to views looked up by id under a root view, and
 * clears them again on unbind. The constructor fills every field in one pass. unbind nulls the
 * same fields and drops the target reference, so one binding instance can be unbound only once.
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

public class Price365Activity_ViewBinding implements Unbinder {
  private Price365Activity target;

  /**
   * Uses the window's decor view as the lookup root, so every id must be present in the activity's
   * inflated content.
   */
  public Price365Activity_ViewBinding(Price365Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is of another type; the quoted
   * field name only labels that error.
   */
  public Price365Activity_ViewBinding(Price365Activity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.provinceGridView = Utils.findRequiredViewAsType(source, R.id.provinceGridView, "field 'provinceGridView'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.parentTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.parentType, "field 'parentTypeRecyclerView'", RecyclerView.class);
    target.selectTypeTextView = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectTypeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    Price365Activity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.submit = null;
    target.provinceGridView = null;
    target.drawer = null;
    target.parentTypeRecyclerView = null;
    target.selectTypeTextView = null;
  }
}
