/*
 * Fills the eight @BindView fields of AddPlantTypeActivity from a root view and nulls them in
 * unbind. No listeners are set here, because the activity attaches its own click handlers in
 * initViews, which must therefore run after this constructor.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class AddPlantTypeActivity_ViewBinding implements Unbinder {
  private AddPlantTypeActivity target;

  public AddPlantTypeActivity_ViewBinding(AddPlantTypeActivity target) {
    // Uses the activity's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddPlantTypeActivity_ViewBinding(AddPlantTypeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.dikuai = Utils.findRequiredViewAsType(source, R.id.dikuai, "field 'dikuai'", TextView.class);
    target.plantName = Utils.findRequiredViewAsType(source, R.id.plantName, "field 'plantName'", EditText.class);
    target.plantNameDetail = Utils.findRequiredViewAsType(source, R.id.plantNameDetail, "field 'plantNameDetail'", EditText.class);
    // plantMode must be a RadioGroup, because the activity reads getCheckedRadioButtonId from it
    // and then finds the checked child by that id.
    target.plantMode = Utils.findRequiredViewAsType(source, R.id.plantMode, "field 'plantMode'", RadioGroup.class);
    target.plantDate = Utils.findRequiredViewAsType(source, R.id.plantDate, "field 'plantDate'", TextView.class);
    // save is bound only as a field, not as a method target, so unbind has no listener of its own
    // to remove.
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    AddPlantTypeActivity target = this.target;
    // A second unbind throws here since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.dikuai = null;
    target.plantName = null;
    target.plantNameDetail = null;
    target.plantMode = null;
    target.plantDate = null;
    target.save = null;
  }
}
