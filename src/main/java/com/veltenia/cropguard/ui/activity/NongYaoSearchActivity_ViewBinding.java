/*
 * Wires six views of NongYaoSearchActivity to one handler, onViewClicked, and binds the toolbar
 * views and the number field. Four of the clickable views are also the activity's EditText fields
 * crop, typeEditText, crop1 and typeEditText1. The submit view and the view looked up by raw
 * number are kept only as listener holders. unbind nulls the activity's fields first, then
 * detaches each listener through the view this class kept.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * The view numbered 2131231446 in onViewClicked is R.id.search_form, whose number public.xml keeps.
 */
public class NongYaoSearchActivity_ViewBinding implements Unbinder {
  private NongYaoSearchActivity target;

  /**
   * These six fields hold the clicked views only so unbind can detach their listeners; they are
   * separate from the activity's own fields.
   */
  private View submitView;
  private View view7f0802d6;
  private View cropView;
  private View typeEditTextView;
  private View crop1View;
  private View typeEditText1View;

  public NongYaoSearchActivity_ViewBinding(NongYaoSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NongYaoSearchActivity_ViewBinding(final NongYaoSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // DebouncingOnClickListener lets through only the first of rapid repeated clicks, so a fast
    // double tap reaches onViewClicked once. onViewClicked receives the clicked view and must tell
    // the six apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This lookup succeeds only while the layout still carries a view with exactly this id number;
    // otherwise findRequiredView throws.
    view = Utils.findRequiredView(source, 2131231446, "method 'onViewClicked'");
    view7f0802d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop, "field 'crop' and method 'onViewClicked'");
    // The view is found first and then cast, so one lookup serves both the field and the listener;
    // castView throws if the view under R.id.crop is not an EditText.
    target.crop = Utils.castView(view, R.id.crop, "field 'crop'", EditText.class);
    cropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeEditText, "field 'typeEditText' and method 'onViewClicked'");
    target.typeEditText = Utils.castView(view, R.id.typeEditText, "field 'typeEditText'", EditText.class);
    typeEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop1, "field 'crop1' and method 'onViewClicked'");
    target.crop1 = Utils.castView(view, R.id.crop1, "field 'crop1'", EditText.class);
    crop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeEditText1, "field 'typeEditText1' and method 'onViewClicked'");
    target.typeEditText1 = Utils.castView(view, R.id.typeEditText1, "field 'typeEditText1'", EditText.class);
    typeEditText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // number is bound only as a field and gets no click listener, unlike the other four EditTexts.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
  }

  @Override
  public void unbind() {
    NongYaoSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.crop = null;
    target.typeEditText = null;
    target.crop1 = null;
    target.typeEditText1 = null;
    target.number = null;

    // Each holder is non-null here, because the constructor throws before finishing if any of the
    // six lookups fails.
    submitView.setOnClickListener(null);
    submitView = null;
    view7f0802d6.setOnClickListener(null);
    view7f0802d6 = null;
    cropView.setOnClickListener(null);
    cropView = null;
    typeEditTextView.setOnClickListener(null);
    typeEditTextView = null;
    crop1View.setOnClickListener(null);
    crop1View = null;
    typeEditText1View.setOnClickListener(null);
    typeEditText1View = null;
  }
}
