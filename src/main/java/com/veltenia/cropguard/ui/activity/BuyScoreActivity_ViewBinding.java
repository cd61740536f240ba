/*
 * Butter Knife view binding for BuyScoreActivity. The constructor finds each required view in the
 * source view and assigns it to the matching activity field. It also attaches a
 * DebouncingOnClickListener that forwards to onClick on the four tiles and the pay button. It
 * keeps its own references to those clickable views, so unbind can detach their listeners after
 * clearing the activity fields. unbind may run only once, and a second call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class BuyScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BuyScoreActivity target;

  private View oneView;
  private View twoView;
  private View threeView;
  private View fourView;
  private View payButtonView;

  public BuyScoreActivity_ViewBinding(BuyScoreActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BuyScoreActivity_ViewBinding(final BuyScoreActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onClick'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", ConstraintLayout.class);
    oneView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onClick'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", ConstraintLayout.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onClick'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", ConstraintLayout.class);
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'onClick'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", ConstraintLayout.class);
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'onClick'");
    target.payButton = Utils.castView(view, R.id.pay_button, "field 'payButton'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // headImage is bound by type only and gets no click handler.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.logo, "field 'headImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyScoreActivity target = this.target;
    // Fails fast on a second unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tel = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.payButton = null;
    target.headImage = null;

    // Listeners are removed through the stored views, because the activity fields were already set
    // to null above.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
