/*
 * Binds VoiceKpFragment's title TextView and its contentText field, which is a WebView, then nulls
 * both in unbind; the binding can be unbound only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class VoiceKpFragment_ViewBinding implements Unbinder {
  private VoiceKpFragment target;

  public VoiceKpFragment_ViewBinding(VoiceKpFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Requires the view under id contentText to be a WebView; otherwise the lookup throws
    // IllegalStateException.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", WebView.class);
  }

  @Override
  public void unbind() {
    VoiceKpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.contentText = null;
  }
}
