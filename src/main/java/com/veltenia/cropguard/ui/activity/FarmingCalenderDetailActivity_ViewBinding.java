/*
 * Assigns FarmingCalenderDetailActivity's toolbar, its title and four detail text views from the
 * layout, and sets each of these six fields back to null when unbind runs.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the farming record's toolbar and its four texts.
 */
public class FarmingCalenderDetailActivity_ViewBinding implements Unbinder {
  private FarmingCalenderDetailActivity target;

  /**
   * Searches from the window's decor view, so binding must wait until the activity's layout is
   * set.
   */
  public FarmingCalenderDetailActivity_ViewBinding(FarmingCalenderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FarmingCalenderDetailActivity_ViewBinding(FarmingCalenderDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Each of the four detail lookups checks that the view is a TextView. A mismatch aborts
    // binding with an exception naming the field.
    target.controlText = Utils.findRequiredViewAsType(source, R.id.control_text, "field 'controlText'", TextView.class);
    target.symptomsText = Utils.findRequiredViewAsType(source, R.id.symptoms_text, "field 'symptomsText'", TextView.class);
    target.pathogenicText = Utils.findRequiredViewAsType(source, R.id.pathogenic_text, "field 'pathogenicText'", TextView.class);
    target.pathogenText = Utils.findRequiredViewAsType(source, R.id.pathogen_text, "field 'pathogenText'", TextView.class);
  }

  @Override
  public void unbind() {
    FarmingCalenderDetailActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.controlText = null;
    target.symptomsText = null;
    target.pathogenicText = null;
    target.pathogenText = null;
  }
}
