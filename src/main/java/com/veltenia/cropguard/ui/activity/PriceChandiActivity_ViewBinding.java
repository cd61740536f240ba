/*
 * Binds the web view, the toolbar and its two title views of a PriceChandiActivity by id, and
 * nulls them again on unbind; each binding instance can unbind only once.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PriceChandiActivity_ViewBinding implements Unbinder {
  private PriceChandiActivity target;

  public PriceChandiActivity_ViewBinding(PriceChandiActivity target) {
    // Looks up all views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PriceChandiActivity_ViewBinding(PriceChandiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the activity never sees
    // these fields null while bound.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PriceChandiActivity target = this.target;
    // Throws on a second unbind because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
  }
}
