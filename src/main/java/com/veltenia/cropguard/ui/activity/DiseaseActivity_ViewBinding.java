/*
 * Binds DiseaseActivity's collapsing header, header image, toolbar and web view from its layout,
 * and sets those four fields back to null on unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veltenia.cropguard.R;

public class DiseaseActivity_ViewBinding implements Unbinder {
  private DiseaseActivity target;

  /**
   * Takes the decor view as the search root, so it must run after the activity's layout has been
   * inflated.
   */
  public DiseaseActivity_ViewBinding(DiseaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseActivity_ViewBinding(DiseaseActivity target, View source) {
    this.target = target;

    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout id is the lower-case webview while the field is webView; the lookup goes by the
    // id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DiseaseActivity target = this.target;
    // Guards against unbinding twice. The target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsing = null;
    target.image = null;
    target.toolbar = null;
    target.webView = null;
  }
}
