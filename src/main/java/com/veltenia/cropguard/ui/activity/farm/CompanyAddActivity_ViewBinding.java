/*
 * Binds CompanyAddActivity's toolbar, title, name and address inputs and submit button to views
 * looked up by id, and nulls those fields on unbind so the activity no longer holds them.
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

public class CompanyAddActivity_ViewBinding implements Unbinder {
  private CompanyAddActivity target;

  /**
   * Uses the window's decor view as the search root, which holds the layout once the activity has
   * set its content.
   */
  public CompanyAddActivity_ViewBinding(CompanyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyAddActivity_ViewBinding(CompanyAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressEditText'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    CompanyAddActivity target = this.target;
    // Unbinding twice throws; this.target is cleared before the fields so a repeat call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.nameEditText = null;
    target.addressEditText = null;
    target.submit = null;
  }
}
