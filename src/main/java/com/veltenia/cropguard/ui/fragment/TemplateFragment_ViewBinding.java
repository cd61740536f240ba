/*
 * Binds the ImageView with id image into TemplateFragment and clears it on unbind.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  /**
   * Nulls target before the field, so a second call throws rather than silently repeating.
   */
  @Override
  public void unbind() {
    TemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
