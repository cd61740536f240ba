/*
 * Looks up PlantTypeFragment's addType button and container layout in the inflated view and
 * assigns them to the fragment's fields; each lookup fails if its id is missing or of another
 * type. unbind sets both fields back to null.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PlantTypeFragment_ViewBinding implements Unbinder {
  private PlantTypeFragment target;

  public PlantTypeFragment_ViewBinding(PlantTypeFragment target, View source) {
    this.target = target;

    target.addType = Utils.findRequiredViewAsType(source, R.id.addType, "field 'addType'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlantTypeFragment target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addType = null;
    target.linearLayout = null;
  }
}
