/*
 * Butter Knife view binding for BaiduASRDialogActivity. It assigns the voiceText and voiceIcon
 * fields from views found by id, by default in the window's decor view. unbind clears both fields
 * and the stored activity, and a second call throws IllegalStateException.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class BaiduASRDialogActivity_ViewBinding implements Unbinder {
  private BaiduASRDialogActivity target;

  public BaiduASRDialogActivity_ViewBinding(BaiduASRDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiduASRDialogActivity_ViewBinding(BaiduASRDialogActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, naming the quoted field in the error.
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voiceText, "field 'voiceText'", TextView.class);
    target.voiceIcon = Utils.findRequiredViewAsType(source, R.id.voice_icon, "field 'voiceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaiduASRDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceText = null;
    target.voiceIcon = null;
  }
}
