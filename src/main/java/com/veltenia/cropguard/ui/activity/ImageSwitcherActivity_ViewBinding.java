/*
 * Binds and clears the two view fields of ImageSwitcherActivity. The one-argument constructor
 * searches the activity's window decor view. The two-argument constructor assigns is and imgNum
 * from the given root, and findRequiredViewAsType checks that each view exists and has the
 * expected type.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ImageSwitcherActivity_ViewBinding implements Unbinder {
  private ImageSwitcherActivity target;

  public ImageSwitcherActivity_ViewBinding(ImageSwitcherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageSwitcherActivity_ViewBinding(ImageSwitcherActivity target, View source) {
    this.target = target;

    target.is = Utils.findRequiredViewAsType(source, R.id.is, "field 'is'", ImageSwitcher.class);
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.imgNum, "field 'imgNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageSwitcherActivity target = this.target;
    // Unbinding works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.is = null;
    target.imgNum = null;
  }
}
