/*
 * Finds eight views by id under the root and stores each in the fragment's matching field: a web
 * view, an image, two recycler views, a title text and three layouts. unbind nulls every one of
 * them and may run only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Field names differ from ids in two places: ownImgView comes from ownImg, and linearLayout
    // from container.
    target.ownImgView = Utils.findRequiredViewAsType(source, R.id.ownImg, "field 'ownImgView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.binghaitupian = Utils.findRequiredViewAsType(source, R.id.binghaitupian, "field 'binghaitupian'", ConstraintLayout.class);
    target.yyzd = Utils.findRequiredViewAsType(source, R.id.yyzd, "field 'yyzd'", ConstraintLayout.class);
    target.yyzdRecyclerView = Utils.findRequiredViewAsType(source, R.id.yyzdRecyclerView, "field 'yyzdRecyclerView'", RecyclerView.class);
    // The container view must be a LinearLayout, or the required lookup throws.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the views themselves, including the web view, are left
    // untouched.
    target.webView = null;
    target.ownImgView = null;
    target.recyclerView = null;
    target.title = null;
    target.binghaitupian = null;
    target.yyzd = null;
    target.yyzdRecyclerView = null;
    target.linearLayout = null;
  }
}
