/*
 * Binds MerChantSearchActivity's views into its fields and releases them in unbind: the toolbar,
 * the three address buttons, the submit button, the name field and the tip. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * given root. Each findRequiredViewAsType lookup requires the id to exist and hold the named type,
 * so renaming or retyping any of these views in the layout fails at bind time. unbind clears
 * target before the fields and throws IllegalStateException if it is called again.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class MerChantSearchActivity_ViewBinding implements Unbinder {
  private MerChantSearchActivity target;

  public MerChantSearchActivity_ViewBinding(MerChantSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerChantSearchActivity_ViewBinding(MerChantSearchActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.provinceButton = Utils.findRequiredViewAsType(source, R.id.province, "field 'provinceButton'", Button.class);
    target.cityButton = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityButton'", Button.class);
    target.areaButton = Utils.findRequiredViewAsType(source, R.id.area, "field 'areaButton'", Button.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", Button.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    MerChantSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind reach the exception above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.provinceButton = null;
    target.cityButton = null;
    target.areaButton = null;
    target.submitButton = null;
    target.nameEditText = null;
    target.tip = null;
  }
}
