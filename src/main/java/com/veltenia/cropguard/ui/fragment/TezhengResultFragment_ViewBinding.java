/*
 * Binds three views from the layout into TezhengResultFragment, including a ConstraintLayout under
 * id content, and releases all of them along with the target in unbind.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TezhengResultFragment_ViewBinding implements Unbinder {
  private TezhengResultFragment target;

  public TezhengResultFragment_ViewBinding(TezhengResultFragment target, View source) {
    this.target = target;

    // The class passed to each lookup decides the cast; if the view under that id is of another
    // type, the lookup throws IllegalStateException.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ConstraintLayout.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
  }

  @Override
  public void unbind() {
    TezhengResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.content = null;
    target.no = null;
  }
}
