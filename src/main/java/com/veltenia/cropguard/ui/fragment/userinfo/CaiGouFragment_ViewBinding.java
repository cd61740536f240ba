/*
 * Binds CaiGouFragment's views from a root view and routes clicks on the address, addType and
 * submit views to onViewClicked. The constructor looks up each required view by id and casts it
 * where a typed field needs it. It keeps the three clickable views so unbind can detach their
 * listeners. unbind clears the fragment's view fields and those listeners, and a second call
 * throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class CaiGouFragment_ViewBinding implements Unbinder {
  private CaiGouFragment target;

  private View addressClickView;

  private View addTypeClickView;

  private View submitClickView;

  public CaiGouFragment_ViewBinding(final CaiGouFragment target, View source) {
    this.target = target;

    // ButterKnife fails here if the id is missing from the layout or has another type. The string
    // names the field in that error.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    addressClickView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one is handled, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", EditText.class);
    target.enterpriseContainer = Utils.findRequiredViewAsType(source, R.id.enterpriseContainer, "field 'enterpriseContainer'", ConstraintLayout.class);
    // addType and submit are bound for clicks only. No fragment field refers to them.
    view = Utils.findRequiredView(source, R.id.addType, "method 'onViewClicked'");
    addTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaiGouFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.typeContainer = null;
    target.enterpriseName = null;
    target.enterpriseContainer = null;

    // Removing the listeners stops these views from holding references to the fragment.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    addTypeClickView.setOnClickListener(null);
    addTypeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
