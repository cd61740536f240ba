/*
 * Butter Knife binding for MachineryUpdateFragment. The constructor finds each annotated view in
 * the inflated layout, assigns it to the fragment's field, and routes clicks on the address,
 * license, add-type and submit views to onViewClicked. The four clickable views are kept here so
 * that unbind can detach their listeners. unbind clears the fragment's view fields and may run
 * only once.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class MachineryUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MachineryUpdateFragment target;

  private View addressView;

  private View addlicenseView;

  private View addTypeView;

  private View submitView;

  /**
   * findRequiredView throws when an id is missing from the layout, and the quoted text names the
   * field or method in that error.
   */
  public MachineryUpdateFragment_ViewBinding(final MachineryUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    addressView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", EditText.class);
    target.enterpriseContainer = Utils.findRequiredViewAsType(source, R.id.enterpriseContainer, "field 'enterpriseContainer'", ConstraintLayout.class);
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addlicense, "field 'addlicense' and method 'onViewClicked'");
    target.addlicense = Utils.castView(view, R.id.addlicense, "field 'addlicense'", ImageView.class);
    addlicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // addType and submit have no field in the fragment; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.addType, "method 'onViewClicked'");
    addTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MachineryUpdateFragment target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.typeContainer = null;
    target.enterpriseName = null;
    target.enterpriseContainer = null;
    target.imagesRecyclerView = null;
    target.addlicense = null;

    // Removing the listeners stops these views from holding a reference back to the fragment.
    addressView.setOnClickListener(null);
    addressView = null;
    addlicenseView.setOnClickListener(null);
    addlicenseView = null;
    addTypeView.setOnClickListener(null);
    addTypeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
