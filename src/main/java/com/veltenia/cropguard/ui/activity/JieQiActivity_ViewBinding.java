/*
 * Binds JieQiActivity's toolbar, its title and subtitle, and a web view, and sets these four
 * fields back to null on unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class JieQiActivity_ViewBinding implements Unbinder {
  private JieQiActivity target;

  public JieQiActivity_ViewBinding(JieQiActivity target) {
    // Searches the decor view, so binding must come after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public JieQiActivity_ViewBinding(JieQiActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The web view is found by the lower-case id webview, the same id DiseaseActivity uses.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    JieQiActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.webView = null;
  }
}
