/*
 * Finds the views of an UpdateTelActivity under a root view and stores them in the activity's
 * fields. It gives the yzm and register views each a debouncing listener that calls the same
 * onViewClicked. Construction must come after the activity's layout is in place, because every
 * lookup is required and throws on a missing id or wrong type. unbind undoes this once: it nulls
 * the fields and detaches both listeners.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds UpdateTelActivity's fields and routes the yzm and register clicks to onViewClicked.
 */
public class UpdateTelActivity_ViewBinding implements Unbinder {
  private UpdateTelActivity target;

  /**
   * Keeps the yzm view so unbind can still reach it to remove its listener after yzmButton on the
   * activity has been nulled.
   */
  private View yzmView;

  /**
   * The register view is never stored on the activity, so this field is the only handle unbind has
   * for detaching its listener.
   */
  private View registerView;

  public UpdateTelActivity_ViewBinding(UpdateTelActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateTelActivity_ViewBinding(final UpdateTelActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatEditText.class);
    target.fillYzm = Utils.findRequiredViewAsType(source, R.id.fillYzm, "field 'fillYzm'", AppCompatEditText.class);
    // The view is fetched untyped first so that the same instance can be cast into yzmButton and
    // also given the listener; castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzmButton' and method 'onViewClicked'");
    target.yzmButton = Utils.castView(view, R.id.yzm, "field 'yzmButton'", Button.class);
    yzmView = view;
    // Both listeners forward to the same onViewClicked with the clicked view, so that method has
    // to tell yzm from register by the view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateTelActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.phone = null;
    target.fillYzm = null;
    target.yzmButton = null;

    // Removing the listeners matters because each anonymous listener holds the final target and
    // would otherwise keep the activity reachable from its views.
    yzmView.setOnClickListener(null);
    yzmView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
