/*
 * Connects the fragment's annotated fields to views in its layout and routes their clicks to
 * onViewClicked. The constructor looks up each view by id through Butter Knife's required-view
 * helpers, which fail when a view is missing or has the wrong type. It attaches a
 * DebouncingOnClickListener to each of the six clickable views. unbind may run once; it clears the
 * fragment's view fields and removes those listeners.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ZhongziUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private ZhongziUpdateFragment target;

  /**
   * Each viewNNN field holds one view that received a click listener, so unbind can detach it
   * later.
   */
  private View view2131230823;

  private View view2131230824;

  private View view2131231203;

  private View view2131231428;

  private View view2131231690;

  private View view2131231939;

  public ZhongziUpdateFragment_ViewBinding(final ZhongziUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    target.enterpriseNameEditText = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseNameEditText'", EditText.class);
    // address is both a field and a click target, so it is first found as a plain View and then
    // cast, which lets the same view take the listener.
    view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
    target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
    view2131230824 = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nongyao, "field 'nongyaoTextView' and method 'onViewClicked'");
    target.nongyaoTextView = Utils.castView(view, R.id.nongyao, "field 'nongyaoTextView'", TextView.class);
    view2131231428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huafei, "field 'huafeiTextView' and method 'onViewClicked'");
    target.huafeiTextView = Utils.castView(view, R.id.huafei, "field 'huafeiTextView'", TextView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhongzi, "field 'zhongziTextView' and method 'onViewClicked'");
    target.zhongziTextView = Utils.castView(view, R.id.zhongzi, "field 'zhongziTextView'", TextView.class);
    view2131231939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addlicense, "field 'addlicense' and method 'onViewClicked'");
    target.addlicense = Utils.castView(view, R.id.addlicense, "field 'addlicense'", ImageView.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.introEditText = Utils.findRequiredViewAsType(source, R.id.intro, "field 'introEditText'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.typeContainer, "field 'linearLayout'", LinearLayout.class);
    // submit is bound only for its click; the fragment keeps no field for it, only the view field
    // here.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131231690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhongziUpdateFragment target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.enterpriseNameEditText = null;
    target.addressButton = null;
    target.nongyaoTextView = null;
    target.huafeiTextView = null;
    target.zhongziTextView = null;
    target.imagesRecyclerView = null;
    target.addlicense = null;
    target.introEditText = null;
    target.linearLayout = null;

    // Each listener captures the fragment, so detaching the listeners drops the views' references
    // to it through these callbacks.
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131231428.setOnClickListener(null);
    view2131231428 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
    view2131231939.setOnClickListener(null);
    view2131231939 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231690.setOnClickListener(null);
    view2131231690 = null;
  }
}
