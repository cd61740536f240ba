/*
 * Binds ZzdhUpdateFragment's annotated fields to views found under the given root, and sends
 * clicks on the address, addType, addlicense and submit views to onViewClicked. Every view is
 * looked up as required, so a missing id throws. The four clickable views are kept in fields.
 * unbind clears the fragment's view fields and detaches those listeners, and it may be called only
 * once.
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

public class ZzdhUpdateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private ZzdhUpdateFragment target;

  /**
   * Holds the submit view only so unbind can remove its listener, since the fragment has no field
   * for it.
   */
  private View view7f0803ca;

  private View view7f080068;

  private View view7f080067;

  private View view7f080063;

  public ZzdhUpdateFragment_ViewBinding(final ZzdhUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    view7f080068 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addlicense, "field 'addlicense' and method 'onViewClicked'");
    target.addlicense = Utils.castView(view, R.id.addlicense, "field 'addlicense'", ImageView.class);
    view7f080067 = view;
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
    ZzdhUpdateFragment target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.typeContainer = null;
    target.enterprise_name_container = null;
    target.enterprise_name = null;
    target.addType = null;
    target.addlicense = null;

    // Removing each listener also drops its reference to the fragment, so the views no longer keep
    // it reachable.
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
