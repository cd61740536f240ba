/*
 * Connects VoiceActivity's annotated fields to views found under a root view, and routes clicks on
 * kp, bh and jg to the activity's onClick through debouncing listeners. The constructor fills the
 * fields after the base binding has done its part. unbind reverses this, clearing fields and
 * listeners before calling the base unbind, and it can succeed only once.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity_ViewBinding;

public class VoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceActivity target;

  private View kpView;

  private View bhView;

  private View jgView;

  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    super(target, source);

    this.target = target;

    // A findRequired lookup throws if the id is missing, and the quoted description names the
    // field in that error.
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.kp, "field 'kp' and method 'onClick'");
    target.kp = Utils.castView(view, R.id.kp, "field 'kp'", Button.class);
    // Kept so unbind can remove the listener from this exact view.
    kpView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not launch the
    // speech dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bh, "field 'bh' and method 'onClick'");
    target.bh = Utils.castView(view, R.id.bh, "field 'bh'", Button.class);
    bhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jg, "field 'jg' and method 'onClick'");
    target.jg = Utils.castView(view, R.id.jg, "field 'jg'", Button.class);
    jgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listButton = Utils.findRequiredViewAsType(source, R.id.listButton, "field 'listButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
    target.content = null;
    target.kp = null;
    target.bh = null;
    target.jg = null;
    target.listButton = null;

    // Removing the listeners drops their captured reference to the activity.
    kpView.setOnClickListener(null);
    kpView = null;
    bhView.setOnClickListener(null);
    bhView = null;
    jgView.setOnClickListener(null);
    jgView = null;

    super.unbind();
  }
}
