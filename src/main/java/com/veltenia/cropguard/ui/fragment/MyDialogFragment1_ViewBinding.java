/*
 * Binds the views of a MyDialogFragment1 to its fields in the constructor and clears them again in
 * unbind. A target must be unbound only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.veltenia.cropguard.R;

public class MyDialogFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null here to detect a second call.
   */
  private MyDialogFragment1 target;

  @UiThread
  public MyDialogFragment1_ViewBinding(MyDialogFragment1 target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the field's type. The field
    // description is the text used in the error if a view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voiceImageView'", ImageView.class);
    target.textImageView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textImageView'", ImageView.class);
    target.voiceInputButton = Utils.findRequiredViewAsType(source, R.id.input_voice, "field 'voiceInputButton'", Button.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendButton'", Button.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'inputEditText'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDialogFragment1 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the fragment holds no views after its layout is
    // gone.
    target.recyclerView = null;
    target.voiceImageView = null;
    target.textImageView = null;
    target.voiceInputButton = null;
    target.sendButton = null;
    target.inputEditText = null;
  }
}
