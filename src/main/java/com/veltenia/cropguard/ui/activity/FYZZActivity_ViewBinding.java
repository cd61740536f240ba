/*
 * Binds FYZZActivity's toolbar texts and gives the yaoping and zhongzi views click listeners. Both
 * listeners call onViewClicked, which receives the clicked view. The two clickable views are kept
 * in this object's own fields, because the activity has no fields for them and unbind still has to
 * remove their listeners.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class FYZZActivity_ViewBinding implements Unbinder {
  private FYZZActivity target;

  /**
   * Held only so that unbind can detach this view's listener.
   */
  private View yaopingView;
  private View zhongziView;

  public FYZZActivity_ViewBinding(FYZZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FYZZActivity_ViewBinding(final FYZZActivity target, View source) {
    this.target = target;

    View view;
    // Found without a type cast, because only click handling is wired here and no activity field
    // is set.
    view = Utils.findRequiredView(source, R.id.yaoping, "method 'onViewClicked'");
    yaopingView = view;
    // The debouncing listener drops a tap that follows another too quickly, then passes the
    // accepted tap on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhongzi, "method 'onViewClicked'");
    zhongziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FYZZActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;

    // Removing the listeners breaks the link from these views back to the activity.
    yaopingView.setOnClickListener(null);
    yaopingView = null;
    zhongziView.setOnClickListener(null);
    zhongziView = null;
  }
}
