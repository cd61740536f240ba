/*
 * Binds NoteDetailActivity's toolbar, title texts, info line and web view to views found by id,
 * and clears those five fields on unbind.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  private NoteDetailActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteDetailActivity_ViewBinding(NoteDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // The web view is looked up as WebView, so a different view class under this id fails here
    // rather than when content loads.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NoteDetailActivity target = this.target;
    // A second unbind throws; this.target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.title = null;
    target.info = null;
    target.webView = null;
  }
}
