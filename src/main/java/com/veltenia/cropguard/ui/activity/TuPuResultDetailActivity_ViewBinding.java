/*
 * Fills the four view fields of TuPuResultDetailActivity from a root view and clears them on
 * unbind, following the Butter Knife Unbinder contract. The one-argument constructor uses the
 * window's decor view as the root. Every lookup is required, so a layout missing any of these ids
 * fails while binding.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TuPuResultDetailActivity_ViewBinding implements Unbinder {
  private TuPuResultDetailActivity target;

  public TuPuResultDetailActivity_ViewBinding(TuPuResultDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuPuResultDetailActivity_ViewBinding(TuPuResultDetailActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing or has the
    // wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TuPuResultDetailActivity target = this.target;
    // unbind works once; the target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.frameLayout = null;
  }
}
