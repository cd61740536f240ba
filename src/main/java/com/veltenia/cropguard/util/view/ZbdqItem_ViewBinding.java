/*
 * Connects ZbdqItem's two TextView fields to their views by id, and clears them again on unbind.
 */
package com.veltenia.cropguard.util.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ZbdqItem_ViewBinding implements Unbinder {
  private ZbdqItem target;

  @UiThread
  public ZbdqItem_ViewBinding(ZbdqItem target) {
    this(target, target);
  }

  @UiThread
  public ZbdqItem_ViewBinding(ZbdqItem target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong view type fails here, with a message that
    // names the field.
    target.titleE = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleE'", TextView.class);
    target.contentE = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZbdqItem target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleE = null;
    target.contentE = null;
  }
}
