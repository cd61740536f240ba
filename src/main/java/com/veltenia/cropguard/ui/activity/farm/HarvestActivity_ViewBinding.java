/*
 * Binds HarvestActivity's toolbar, title, crop name, weight input, date text and save button to
 * views found by id, and clears those six fields on unbind.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class HarvestActivity_ViewBinding implements Unbinder {
  private HarvestActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public HarvestActivity_ViewBinding(HarvestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HarvestActivity_ViewBinding(HarvestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, with the
    // quoted field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateText'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    HarvestActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.name = null;
    target.weight = null;
    target.dateText = null;
    target.save = null;
  }
}
