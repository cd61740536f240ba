/*
 * Binds six view fields of MyDialogFragment2 to views found under the source view: the list, the
 * voice and text icons, the voice-input and send buttons, and the text input. unbind clears the
 * same six fields again.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.veltenia.cropguard.R;

public class MyDialogFragment2_ViewBinding implements Unbinder {
  private MyDialogFragment2 target;

  public MyDialogFragment2_ViewBinding(MyDialogFragment2 target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field name is
    // used in the error thrown when the view is absent or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.voiceImageView = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voiceImageView'", ImageView.class);
    target.textImageView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textImageView'", ImageView.class);
    target.voiceInputButton = Utils.findRequiredViewAsType(source, R.id.input_voice, "field 'voiceInputButton'", Button.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendButton'", Button.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'inputEditText'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    MyDialogFragment2 target = this.target;
    // A binding can be cleared only once, because target is set to null just below. A second call
    // therefore fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.voiceImageView = null;
    target.textImageView = null;
    target.voiceInputButton = null;
    target.sendButton = null;
    target.inputEditText = null;
  }
}
