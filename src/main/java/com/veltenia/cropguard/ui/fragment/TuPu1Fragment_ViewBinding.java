/*
 * Generated ButterKnife binding for TuPu1Fragment. The constructor looks up the four selection
 * labels in the inflated view and assigns them to the fragment's fields, then attaches click
 * listeners to the five selector and submit views that all forward to onViewClicked. unbind undoes
 * both steps and may run only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TuPu1Fragment_ViewBinding implements Unbinder {
  private TuPu1Fragment target;

  /**
   * Each clicked view is kept so that unbind can remove its listener later.
   */
  private View view7f080326;

  private View view7f080284;

  private View view7f08043a;

  private View view7f08031b;

  private View view7f0803ca;

  public TuPu1Fragment_ViewBinding(final TuPu1Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, and the quoted description names the field in that error.
    target.provinceTextView = Utils.findRequiredViewAsType(source, R.id.provinceTextView, "field 'provinceTextView'", TextView.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.positionTextView, "field 'positionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.province, "method 'onViewClicked'");
    view7f080326 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, which keeps a double tap from
    // opening two dialogs or two result screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "method 'onViewClicked'");
    view7f080284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "method 'onViewClicked'");
    view7f08043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.position, "method 'onViewClicked'");
    view7f08031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f0803ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TuPu1Fragment target = this.target;
    // A second call to unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's label fields are null, so callbacks that touch them must not run
    // after unbinding.
    target.provinceTextView = null;
    target.monthTextView = null;
    target.typeTextView = null;
    target.positionTextView = null;

    view7f080326.setOnClickListener(null);
    view7f080326 = null;
    view7f080284.setOnClickListener(null);
    view7f080284 = null;
    view7f08043a.setOnClickListener(null);
    view7f08043a = null;
    view7f08031b.setOnClickListener(null);
    view7f08031b = null;
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;
  }
}
