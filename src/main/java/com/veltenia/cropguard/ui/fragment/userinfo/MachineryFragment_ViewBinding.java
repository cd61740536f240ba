/*
 * Connects MachineryFragment to its inflated layout: the constructor looks up each view by id,
 * assigns it to the matching fragment field, and routes clicks on the address, license, add-type
 * and submit views to onViewClicked. It keeps the four clickable views so that unbind can detach
 * their listeners. unbind clears the fragment fields and may run only once.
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

public class MachineryFragment_ViewBinding implements Unbinder {
  private MachineryFragment target;

  /**
   * Kept only so that unbind can remove each view's click listener.
   */
  private View addressClickable;
  private View addlicenseClickable;
  private View addTypeClickable;
  private View submitClickable;

  public MachineryFragment_ViewBinding(final MachineryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has the wrong type; the text names the field
    // in that error.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    addressClickable = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // quick double tap runs onViewClicked once.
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
    addlicenseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add-type and submit views have no fragment field; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.addType, "method 'onViewClicked'");
    addTypeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MachineryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.typeContainer = null;
    target.enterpriseName = null;
    target.enterpriseContainer = null;
    target.imagesRecyclerView = null;
    target.addlicense = null;

    // Clearing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    addressClickable.setOnClickListener(null);
    addressClickable = null;
    addlicenseClickable.setOnClickListener(null);
    addlicenseClickable = null;
    addTypeClickable.setOnClickListener(null);
    addTypeClickable = null;
    submitClickable.setOnClickListener(null);
    submitClickable = null;
  }
}
