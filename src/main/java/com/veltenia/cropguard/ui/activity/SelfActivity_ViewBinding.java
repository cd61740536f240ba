/*
 * Binds nine views of SelfActivity's layout and routes clicks on three of them, voice, tupu and
 * tezheng, through debounced listeners to the activity's single onClick. The three clickable views
 * are kept in fields here so unbind can detach their listeners after nulling the activity's
 * fields. voiceTextView, voiceText and moren are bound for display only. Binding runs in the
 * constructor; unbind runs once, and a second call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class SelfActivity_ViewBinding implements Unbinder {
  private SelfActivity target;

  /**
   * Held only so unbind can remove the listener; viewTupu and viewVoice serve the same purpose.
   */
  private View viewTezheng;

  private View viewTupu;

  private View viewVoice;

  public SelfActivity_ViewBinding(SelfActivity target) {
    // Lookups start at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelfActivity_ViewBinding(final SelfActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Looked up untyped first so the same view gets the cast field, the listener and the stored
    // reference.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onClick'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    viewVoice = view;
    // Each listener passes the tapped view to onClick, which must branch on it. A repeat tap made
    // before the debounce re-enables is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceTextView = Utils.findRequiredViewAsType(source, R.id.voiceTextView, "field 'voiceTextView'", TextView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voiceText, "field 'voiceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tupu, "field 'tupu' and method 'onClick'");
    target.tupu = Utils.castView(view, R.id.tupu, "field 'tupu'", TextView.class);
    viewTupu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tezheng, "field 'tezheng' and method 'onClick'");
    target.tezheng = Utils.castView(view, R.id.tezheng, "field 'tezheng'", TextView.class);
    viewTezheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moren = Utils.findRequiredViewAsType(source, R.id.moren, "field 'moren'", TextView.class);
  }

  /**
   * Nulls target first so a repeat call throws, then clears the fields and removes the three
   * listeners.
   */
  @Override
  public void unbind() {
    SelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.voice = null;
    target.voiceTextView = null;
    target.voiceText = null;
    target.tupu = null;
    target.tezheng = null;
    target.moren = null;

    viewTezheng.setOnClickListener(null);
    viewTezheng = null;
    viewTupu.setOnClickListener(null);
    viewTupu = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
  }
}
