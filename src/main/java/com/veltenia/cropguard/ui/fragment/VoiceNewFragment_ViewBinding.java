/*
 * Binds VoiceNewFragment's views. The constructor finds the voiceText and voice views in source,
 * stores them in the fragment's fields, and forwards debounced clicks on voice to onViewClicked.
 * unbind clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class VoiceNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private VoiceNewFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View voiceView;

  public VoiceNewFragment_ViewBinding(final VoiceNewFragment target, View source) {
    this.target = target;

    target.voiceResult = Utils.findRequiredViewAsType(source, R.id.voiceText, "field 'voiceResult'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.voice, "field 'voiceImageView' and method 'onViewClicked'");
    target.voiceImageView = Utils.castView(view, R.id.voice, "field 'voiceImageView'", ImageView.class);
    voiceView = view;
    // Rapid repeated clicks are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceResult = null;
    target.voiceImageView = null;

    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
