/*
 * Connects ExpertFragment to its inflated layout. The constructor finds each required view by id,
 * puts it into the fragment's fields, and routes clicks on the address and submit views to
 * onViewClicked through debounced listeners. unbind nulls those fields, removes both listeners,
 * and throws IllegalStateException if it is called again.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ExpertFragment_ViewBinding implements Unbinder {
  private ExpertFragment target;

  /**
   * The clickable views are kept here so unbind can detach the listeners from the same views they
   * were set on.
   */
  private View view7f080068;

  private View view7f0803ca;

  @UiThread
  public ExpertFragment_ViewBinding(final ExpertFragment target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    target.introEditText = Utils.findRequiredViewAsType(source, R.id.intro, "field 'introEditText'", EditText.class);
    target.goodatEditText = Utils.findRequiredViewAsType(source, R.id.goodat, "field 'goodatEditText'", EditText.class);
    // The address view is both a bound field and a click source, so the one lookup serves both and
    // its description names both.
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    view7f080068 = view;
    // A click that arrives before the previous one has been handled is dropped, so a quick double
    // tap on submit sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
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
    ExpertFragment target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.introEditText = null;
    target.goodatEditText = null;
    target.addressButton = null;
    target.imagesRecyclerView = null;

    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;
  }
}
