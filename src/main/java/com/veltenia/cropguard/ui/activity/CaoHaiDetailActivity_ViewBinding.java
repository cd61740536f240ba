/*
 * Connects CaoHaiDetailActivity's view fields to views in a given root by resource id, and clears
 * them on unbind. Each lookup fails at once if the view is missing or has another type. The
 * one-argument constructor searches the activity window's decor view. unbind nulls every field and
 * refuses a second call.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class CaoHaiDetailActivity_ViewBinding implements Unbinder {
  private CaoHaiDetailActivity target;

  /**
   * Uses the decor view as root, so it must run after the activity's layout has been set.
   */
  public CaoHaiDetailActivity_ViewBinding(CaoHaiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Records the target first, so unbind can later detect a binding that is already cleared.
   */
  public CaoHaiDetailActivity_ViewBinding(CaoHaiDetailActivity target, View source) {
    this.target = target;

    // One line per @BindView field in CaoHaiDetailActivity; the quoted name identifies the field
    // in the error raised when a view is missing.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.binghaitupian = Utils.findRequiredViewAsType(source, R.id.binghaitupian, "field 'binghaitupian'", ConstraintLayout.class);
    target.yyzdRecyclerView = Utils.findRequiredViewAsType(source, R.id.yyzdRecyclerView, "field 'yyzdRecyclerView'", RecyclerView.class);
    target.yyzd = Utils.findRequiredViewAsType(source, R.id.yyzd, "field 'yyzd'", ConstraintLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CaoHaiDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of acting on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references; any later use of these fields, for example
    // in a late network callback, sees null.
    target.toolbarTitle = null;
    target.toolbarSubTitle = null;
    target.toolbar = null;
    target.linearLayout = null;
    target.recyclerView = null;
    target.binghaitupian = null;
    target.yyzdRecyclerView = null;
    target.yyzd = null;
    target.webView = null;
  }
}
