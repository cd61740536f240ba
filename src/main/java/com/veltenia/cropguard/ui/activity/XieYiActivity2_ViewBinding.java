/*
 * Binds XieYiActivity2's background ImageView from its layout into that field, and clears it on
 * unbind. The one-argument constructor searches the window's decor view. A layout without the
 * background id makes binding throw.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class XieYiActivity2_ViewBinding implements Unbinder {
  private XieYiActivity2 target;

  public XieYiActivity2_ViewBinding(XieYiActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieYiActivity2_ViewBinding(XieYiActivity2 target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.background, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    XieYiActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
