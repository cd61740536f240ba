/*
 * Fills BuyFocusTypeActivity's view fields from a root view and keeps the two clickable views so
 * their listeners can be removed later. unbind undoes all of this.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the focus purchase screen's sView and its type and pay buttons to onViewClicked.
 */
public class BuyFocusTypeActivity_ViewBinding implements Unbinder {
  private BuyFocusTypeActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to remove their
   * listeners after the fields are nulled.
   */
  private View typeView;
  private View payView;

  public BuyFocusTypeActivity_ViewBinding(BuyFocusTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyFocusTypeActivity_ViewBinding(final BuyFocusTypeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Found as a plain View first so the same instance can be cast into target.type and also
    // receive the listener. The longer description appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", Button.class);
    typeView = view;
    // Both buttons call the same onViewClicked and pass the clicked view, which is the only thing
    // that tells type apart from pay. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyFocusTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.tip = null;
    target.type = null;
    target.tip1 = null;
    target.pay = null;

    // Listeners are removed through the saved views, so the views stop holding anonymous listeners
    // that reference the activity.
    typeView.setOnClickListener(null);
    typeView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
