/*
 * Connects the disease-detail fragment's bound fields to the views in its inflated layout and
 * releases them again. The constructor looks up each id in source and assigns it with the expected
 * type. A missing id or wrong type makes the lookup throw, so the layout and the fields must
 * match. unbind nulls every field so the fragment stops holding the old views.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DiseaseDetailNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call.
   */
  private DiseaseDetailNewFragment target;

  public DiseaseDetailNewFragment_ViewBinding(DiseaseDetailNewFragment target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
    target.ownImgView = Utils.findRequiredViewAsType(source, R.id.ownImg, "field 'ownImgView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.binghaitupian = Utils.findRequiredViewAsType(source, R.id.binghaitupian, "field 'binghaitupian'", ConstraintLayout.class);
    target.yyzdRecyclerView = Utils.findRequiredViewAsType(source, R.id.yyzdRecyclerView, "field 'yyzdRecyclerView'", RecyclerView.class);
    target.yyzd = Utils.findRequiredViewAsType(source, R.id.yyzd, "field 'yyzd'", ConstraintLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DiseaseDetailNewFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding is marked released even as the fields
    // are emptied.
    this.target = null;

    target.linearLayout = null;
    target.ownImgView = null;
    target.recyclerView = null;
    target.binghaitupian = null;
    target.yyzdRecyclerView = null;
    target.yyzd = null;
    target.webView = null;
  }
}
