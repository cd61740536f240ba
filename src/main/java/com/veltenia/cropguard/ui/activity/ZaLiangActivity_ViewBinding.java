/*
 * Connects the four @BindView fields of ZaLiangActivity to views from its layout and later
 * releases them. The one-argument constructor searches the activity window's decor view. Each
 * lookup throws, naming the field, if the id is missing or the view has a different type.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ZaLiangActivity_ViewBinding implements Unbinder {
  private ZaLiangActivity target;

  public ZaLiangActivity_ViewBinding(ZaLiangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZaLiangActivity_ViewBinding(ZaLiangActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZaLiangActivity target = this.target;
    // unbind may run only once: the target reference is cleared first, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.linearLayout = null;
  }
}
