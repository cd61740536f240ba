/*
 * Binds StudentUpdateFragment's name and enterpriseName EditTexts and its address Button, and
 * sends clicks on the address and submit views to one onViewClicked method on the fragment. The
 * binding keeps both clicked views so that unbind can null the fields and also take the listeners
 * off again.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class StudentUpdateFragment_ViewBinding implements Unbinder {
  private StudentUpdateFragment target;

  /**
   * Kept here only so unbind can detach its listener; it is the same view object as the fragment's
   * addressButton.
   */
  private View addressClickView;

  private View submitClickView;

  public StudentUpdateFragment_ViewBinding(final StudentUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    // castView reuses the view found just above instead of searching again; if it is not a Button,
    // it throws before the listener is set.
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    addressClickView = view;
    // The debouncing listener ignores repeat taps that land before the main thread re-enables it,
    // so one tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", EditText.class);
    // Only a listener is attached for submit; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler receives both clicked views, so it must branch on the view's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.enterpriseName = null;

    // Listeners are removed because they capture target; unbind must not run again, since
    // addressClickView is already null by then.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
