/*
 * Fills ten view fields of LoginActivity: the phone and code inputs, buttons, logo, toolbar texts
 * and a radio button. Five views get debounced listeners that all call the activity's onClick.
 * Three of these clickable views also become activity fields; the two agreement links are held
 * only in this object. unbind first sets the ten activity fields to null, then removes all five
 * listeners.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds LoginActivity's fields and routes the yzm, login, otherLogin and agreement clicks to
 * onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of the five View fields keeps one clickable view, so unbind can remove its listener even
   * where the activity has no field for that view.
   */
  private View yzmView;

  private View loginView;

  private View otherLoginView;

  private View xieyiView;

  private View xieyiUserView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so the login layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.fillYzm = Utils.findRequiredViewAsType(source, R.id.fillYzm, "field 'fillYzm'", EditText.class);
    // Looked up once as a plain View, so the same instance can be cast into yzmButton and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.yzm, "field 'yzmButton' and method 'onClick'");
    // castView throws if the view with id yzm is not a Button.
    target.yzmButton = Utils.castView(view, R.id.yzm, "field 'yzmButton'", Button.class);
    yzmView = view;
    // The listener passes the clicked view on, and that view is all onClick gets to tell the five
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.otherLogin, "field 'otherLogin' and method 'onClick'");
    // otherLogin is typed as a TextView, not a Button.
    target.otherLogin = Utils.castView(view, R.id.otherLogin, "field 'otherLogin'", TextView.class);
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // The radio button is bound without any listener here.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    // xieyi and xieyi_user get no activity field; only this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_user, "method 'onClick'");
    xieyiUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null first makes any later unbind call throw at the check above.
    this.target = null;

    target.phone = null;
    target.fillYzm = null;
    target.yzmButton = null;
    target.login = null;
    target.logo = null;
    target.toolbar = null;
    target.otherLogin = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.radioButton = null;

    // The listeners are removed only after the fields are cleared. Until this runs, the views held
    // here still point back to the activity through their listeners.
    yzmView.setOnClickListener(null);
    yzmView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    xieyiUserView.setOnClickListener(null);
    xieyiUserView = null;
  }
}
