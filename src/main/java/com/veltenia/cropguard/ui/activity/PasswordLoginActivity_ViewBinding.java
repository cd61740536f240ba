/*
 * Binds PasswordLoginActivity's toolbar views, logo, phone and password fields, login button and
 * radio button into the activity's fields. It also keeps references to the two agreement views so
 * unbind can detach their debounced listeners. The login button gets no listener here, and the
 * radio button is bound only as a field.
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
 * Binds PasswordLoginActivity's fields and routes the two agreement links to onClick.
 */
public class PasswordLoginActivity_ViewBinding implements Unbinder {
  private PasswordLoginActivity target;

  /**
   * xieyiView and xieyiUserView are held only so unbind can remove their listeners; the activity
   * has no fields for them.
   */
  private View xieyiView;

  private View xieyiUserView;

  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    // The field is radioButton but the view id is radio; the lookup depends on R.id.radio staying
    // in the layout.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both agreement views call the same onClick, which receives the clicked view and has to
        // branch on it.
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
    PasswordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.logo = null;
    target.phone = null;
    target.password = null;
    target.login = null;
    target.radioButton = null;

    // Setting the listeners to null removes the references from the views back to this binding and
    // its target activity.
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    xieyiUserView.setOnClickListener(null);
    xieyiUserView = null;
  }
}
