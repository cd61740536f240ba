/*
 * Connects CaiGouUpdateFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and routes the address, addType and submit
 * views to onViewClicked through debounced listeners. unbind undoes this once by nulling the
 * fragment fields and detaching the three listeners; a second call throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class CaiGouUpdateFragment_ViewBinding implements Unbinder {
  private CaiGouUpdateFragment target;

  /**
   * The clickable views are kept here so unbind can detach the listeners from the same views they
   * were set on.
   */
  private View view7f080063;

  private View view7f0803ca;

  private View view7f080068;

  @UiThread
  public CaiGouUpdateFragment_ViewBinding(final CaiGouUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    // findRequiredView throws when the id is not in the layout; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    view7f080068 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap on submit sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'typeContainer'", LinearLayout.class);
    target.enterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseName'", EditText.class);
    target.enterpriseContainer = Utils.findRequiredViewAsType(source, R.id.enterpriseContainer, "field 'enterpriseContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.addType, "method 'onViewClicked'");
    view7f080063 = view;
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
  @CallSuper
  public void unbind() {
    CaiGouUpdateFragment target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.addressButton = null;
    target.typeContainer = null;
    target.enterpriseName = null;
    target.enterpriseContainer = null;

    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080063.setOnClickListener(null);
    view7f080063 = null;
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;
  }
}
