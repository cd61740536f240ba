/*
 * Connects InfoActivity's annotated fields to the views in its layout and routes clicks on five
 * views to onViewClicked. The constructor looks up every view and fails if one is missing. unbind
 * reverses all of it, clearing the activity's fields and detaching the listeners.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private InfoActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View headClick;
  private View nameClick;
  private View telClick;
  private View typeClick;
  private View addressClick;

  public InfoActivity_ViewBinding(InfoActivity target) {
    // The lookup starts at the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws an exception, and the quoted description
    // becomes part of its message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The head view is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.head, "field 'headE' and method 'onViewClicked'");
    target.headE = Utils.castView(view, R.id.head, "field 'headE'", ImageView.class);
    headClick = view;
    // ButterKnife's debouncing listener ignores a repeated click that follows another before it
    // has been handled, so a double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameE = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameE'", TextView.class);
    target.telE = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telE'", TextView.class);
    target.typeE = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeE'", TextView.class);
    target.addressE = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nameRelativeLayout, "method 'onViewClicked'");
    nameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.telRelativeLayout, "method 'onViewClicked'");
    telClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeRelativeLayout, "method 'onViewClicked'");
    typeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressRelativeLayout, "method 'onViewClicked'");
    addressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.headE = null;
    target.nameE = null;
    target.telE = null;
    target.typeE = null;
    target.addressE = null;

    // Each listener is removed before the view reference is dropped, so the views no longer point
    // back to the activity.
    headClick.setOnClickListener(null);
    headClick = null;
    nameClick.setOnClickListener(null);
    nameClick = null;
    telClick.setOnClickListener(null);
    telClick = null;
    typeClick.setOnClickListener(null);
    typeClick = null;
    addressClick.setOnClickListener(null);
    addressClick = null;
  }
}
