/*
 * Wires ZzdhFragment's views to its fields through Butter Knife: the constructor looks up each
 * required view by id, assigns it to the matching fragment field, and sets debounced click
 * listeners on the address, add-type, license and submit views, all of which forward to
 * onViewClicked. Each clicked view is kept in a field so that unbind can remove its listener.
 * unbind clears the fragment's fields and those listeners, and may be called only once.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ZzdhFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ZzdhFragment target;

  /**
   * Each of these four fields holds one click-target view, kept only so that unbind can detach its
   * listener.
   */
  private View view7f080068;

  private View view7f080063;

  private View view7f080067;

  private View view7f0803ca;

  public ZzdhFragment_ViewBinding(final ZzdhFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type makes the lookup fail with the quoted field
    // description.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
    target.enterprise_name_container = Utils.findRequiredViewAsType(source, R.id.enterprise_name_container, "field 'enterprise_name_container'", ConstraintLayout.class);
    target.enterprise_name = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterprise_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addType, "field 'addType' and method 'onViewClicked'");
    target.addType = Utils.castView(view, R.id.addType, "field 'addType'", TextView.class);
    view7f080063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addlicense, "field 'addlicense' and method 'onViewClicked'");
    target.addlicense = Utils.castView(view, R.id.addlicense, "field 'addlicense'", ImageView.class);
    view7f080067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit view gets a listener but is not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f0803ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZzdhFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.typeContainer = null;
    target.enterprise_name_container = null;
    target.enterprise_name = null;
    target.addType = null;
    target.addlicense = null;

    // Removing the listeners drops their references to the fragment after the fields are cleared.
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;
  }
}
