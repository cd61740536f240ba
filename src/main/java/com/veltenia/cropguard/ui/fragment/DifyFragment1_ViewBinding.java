/*
 * Finds the question field, send button and answer view by id under the root and stores them in
 * the fragment; unbind nulls all three and may be called only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DifyFragment1_ViewBinding implements Unbinder {
  private DifyFragment1 target;

  public DifyFragment1_ViewBinding(DifyFragment1 target, View source) {
    this.target = target;

    // The quoted text names the field in the exception that a missing or wrong-typed view raises.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", TextView.class);
  }

  @Override
  public void unbind() {
    DifyFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.send = null;
    target.show = null;
  }
}
