/*
 * Binds the four views of TezhengFragment by id when constructed and clears them in unbind.
 * findRequiredViewAsType throws when a view is missing or of another type, naming the field in its
 * message. Only one unbind call succeeds: a second call finds target null and throws
 * IllegalStateException.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TezhengFragment_ViewBinding implements Unbinder {
  private TezhengFragment target;

  public TezhengFragment_ViewBinding(TezhengFragment target, View source) {
    this.target = target;

    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", ImageView.class);
    target.resultContainer = Utils.findRequiredViewAsType(source, R.id.result, "field 'resultContainer'", FrameLayout.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.a, "field 'first'", ImageView.class);
    target.se = Utils.findRequiredViewAsType(source, R.id.e, "field 'se'", ImageView.class);
  }

  @Override
  public void unbind() {
    TezhengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.start = null;
    target.resultContainer = null;
    target.first = null;
    target.se = null;
  }
}
