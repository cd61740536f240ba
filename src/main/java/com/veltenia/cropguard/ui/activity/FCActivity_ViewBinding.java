/*
 * ButterKnife binding for FCActivity. The constructors look up the title and toolbar views by id
 * and store them in the activity's fields, and unbind clears those fields again.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class FCActivity_ViewBinding implements Unbinder {
  private FCActivity target;

  public FCActivity_ViewBinding(FCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FCActivity_ViewBinding(FCActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FCActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
