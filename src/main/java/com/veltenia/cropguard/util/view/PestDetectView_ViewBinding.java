/*
 * Assigns PestDetectView's ButterKnife fields from a view tree and clears them again on unbind.
 */
package com.veltenia.cropguard.util.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PestDetectView_ViewBinding implements Unbinder {
  private PestDetectView target;

  public PestDetectView_ViewBinding(PestDetectView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field. The one-argument constructor searches the target view itself.
   */
  public PestDetectView_ViewBinding(PestDetectView target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoText'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detailText'", TextView.class);
    target.sqlImageView = Utils.findRequiredViewAsType(source, R.id.sqlImage, "field 'sqlImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is nulled on the first. After unbinding, the view's
    // bound fields are null again.
    PestDetectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.scoreText = null;
    target.infoText = null;
    target.detailText = null;
    target.sqlImageView = null;
  }
}
