/*
 * Finds a ZhongZiSearchActivity's views under a root view. The typeEditText, province and submit
 * views are each stored on the activity and also given their own debouncing listener that calls
 * onViewClicked. The toolbar views are bound afterwards as plain fields. unbind nulls all six
 * fields, then removes the three listeners and drops the stored views, and it throws if called
 * again.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the seed price search form and its type, province and submit fields to onViewClicked.
 */
public class ZhongZiSearchActivity_ViewBinding implements Unbinder {
  private ZhongZiSearchActivity target;

  /**
   * These three fields keep the clicked views so that unbind can detach their listeners after the
   * activity's fields have been nulled.
   */
  private View typeEditTextView;
  private View provinceEditTextView;
  private View submitView;

  public ZhongZiSearchActivity_ViewBinding(ZhongZiSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhongZiSearchActivity_ViewBinding(final ZhongZiSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched untyped, cast into its activity field, and then given a
    // listener; castView throws if the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.typeEditText, "field 'typeEditText' and method 'onViewClicked'");
    target.typeEditText = Utils.castView(view, R.id.typeEditText, "field 'typeEditText'", EditText.class);
    typeEditTextView = view;
    // All three listeners call the same onViewClicked with the clicked view, so that method must
    // branch on which view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is province, but the field is provinceEditText; the description string names
    // the field and method so a failed lookup can report them.
    view = Utils.findRequiredView(source, R.id.province, "field 'provinceEditText' and method 'onViewClicked'");
    target.provinceEditText = Utils.castView(view, R.id.province, "field 'provinceEditText'", EditText.class);
    provinceEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit is stored as a Button, so the view under that id must be a Button or one of its
    // subclasses for the cast to succeed.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar lookups run after the listeners are attached, so if one of these ids is missing,
    // the exception comes after the three listeners are already set.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ZhongZiSearchActivity target = this.target;
    // target is cleared first, so a second unbind throws before touching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeEditText = null;
    target.provinceEditText = null;
    target.submit = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;

    // Detaching the listeners drops their captured reference to the activity from the views.
    typeEditTextView.setOnClickListener(null);
    typeEditTextView = null;
    provinceEditTextView.setOnClickListener(null);
    provinceEditTextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
