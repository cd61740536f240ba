/*
 * Fills ScoreActivity's four view fields from the layout in the constructor and clears them in
 * unbind; no listeners are attached, so unbinding only resets fields.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the score rules screen's toolbar views and its WebView.
 */
public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // Looks up views under the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Throws IllegalStateException if the view is absent or is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  /**
   * Throws IllegalStateException on a second call, since target is nulled the first time.
   */
  @Override
  public void unbind() {
    ScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.webview = null;
  }
}
