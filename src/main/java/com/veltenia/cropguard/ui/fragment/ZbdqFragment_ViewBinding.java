/*
 * Looks up each view of ZbdqFragment by id in the inflated layout and stores it in the matching
 * field; unbind later drops those references. findRequiredViewAsType fails when an id is missing
 * or has another type, using the quoted field text in its message. unbind works once, because a
 * second call finds target null and throws.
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

public class ZbdqFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it marks whether the bindings are still
   * live.
   */
  private ZbdqFragment target;

  public ZbdqFragment_ViewBinding(ZbdqFragment target, View source) {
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
    ZbdqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind hits the check above.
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
