/*
 * Resolves twelve views from the registration layout into RegisterActivity's fields and gives four
 * of them a debounced listener that forwards to the activity's single onClick. Those four views
 * are also kept here, because unbind must detach their listeners after it has cleared the
 * activity's fields. All binding happens in the constructor; unbind may then run once, and a
 * second call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds RegisterActivity's fields and routes the yzm, register and agreement clicks to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a repeated unbind is caught.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the next three fields serve the same
   * purpose.
   */
  private View yzmView;

  private View registerView;

  private View xieyiView;

  private View xieyiUserView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
    // missing under source or the view has another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatEditText.class);
    target.fillYzm = Utils.findRequiredViewAsType(source, R.id.fillYzm, "field 'fillYzm'", AppCompatEditText.class);
    // Fetched as a plain View first so one reference serves the typed field, the listener and the
    // stored copy.
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzmButton' and method 'onClick'");
    target.yzmButton = Utils.castView(view, R.id.yzm, "field 'yzmButton'", Button.class);
    yzmView = view;
    // All four listeners call the same onClick with the clicked view, so onClick has to branch on
    // that view. Debouncing drops a second tap that lands before the listener's posted re-enable
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onClick'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_user, "field 'xieyi_user' and method 'onClick'");
    target.xieyi_user = Utils.castView(view, R.id.xieyi_user, "field 'xieyi_user'", TextView.class);
    xieyiUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }

  /**
   * Nulls target before anything else, so a second call throws. It then clears every bound field
   * and detaches the listeners, which would otherwise keep the activity reachable through the
   * captured target.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phone = null;
    target.fillYzm = null;
    target.yzmButton = null;
    target.password = null;
    target.register = null;
    target.radioButton = null;
    target.xieyi = null;
    target.xieyi_user = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.logo = null;

    yzmView.setOnClickListener(null);
    yzmView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    xieyiUserView.setOnClickListener(null);
    xieyiUserView = null;
  }
}
