/*
 * Binds HuaFeiDetailActivity's toolbar, its two text views and a web view from the layout, and
 * sets all four fields to null on unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class HuaFeiDetailActivity_ViewBinding implements Unbinder {
  private HuaFeiDetailActivity target;

  public HuaFeiDetailActivity_ViewBinding(HuaFeiDetailActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HuaFeiDetailActivity_ViewBinding(HuaFeiDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Here the id is the camel-case webView, unlike the lower-case webview id that DiseaseActivity
    // and JieQiActivity bind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HuaFeiDetailActivity target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.webView = null;
  }
}
