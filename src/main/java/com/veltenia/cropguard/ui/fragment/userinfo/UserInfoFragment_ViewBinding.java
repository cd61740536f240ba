/*
 * Binds nine views of UserInfoFragment: the EditTexts name and address, a ToggleButton under id
 * legal, the ImageViews license and addlicense, a submit Button and three ConstraintLayouts. No
 * click handlers are wired here, so unbind only nulls the nine fields and the target.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", ConstraintLayout.class);
    // The ToggleButton under id legal is stored as legalToggleButton; the id and the field name
    // differ.
    target.legalToggleButton = Utils.findRequiredViewAsType(source, R.id.legal, "field 'legalToggleButton'", ToggleButton.class);
    target.f = Utils.findRequiredViewAsType(source, R.id.f, "field 'f'", ConstraintLayout.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", ImageView.class);
    target.addlicense = Utils.findRequiredViewAsType(source, R.id.addlicense, "field 'addlicense'", ImageView.class);
    target.g = Utils.findRequiredViewAsType(source, R.id.g, "field 'g'", ConstraintLayout.class);
    // submit is bound only as a field with no listener, so clicks on it are not routed through
    // this class.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  /**
   * Fields are cleared in the order they were bound; after the first call target is null, and a
   * second call throws.
   */
  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.b = null;
    target.legalToggleButton = null;
    target.f = null;
    target.license = null;
    target.addlicense = null;
    target.g = null;
    target.submit = null;
  }
}
