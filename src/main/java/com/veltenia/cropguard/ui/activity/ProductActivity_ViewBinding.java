/*
 * Looks up the title, subtitle and toolbar under the given root into ProductActivity's fields;
 * unbind nulls them and refuses a second call.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the product screen's toolbar views.
 */
public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  public ProductActivity_ViewBinding(ProductActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // A null target means unbind already ran, so it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
  }
}
