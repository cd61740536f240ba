/*
 * Binds the toolbar title, toolbar and container fields of Voice1Activity to their views by id,
 * and sets them back to null in unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class Voice1Activity_ViewBinding implements Unbinder {
  private Voice1Activity target;

  public Voice1Activity_ViewBinding(Voice1Activity target) {
    // With no root given, views are looked up in the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public Voice1Activity_ViewBinding(Voice1Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Voice1Activity target = this.target;
    // Works once: target is cleared first, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.frameLayout = null;
  }
}
