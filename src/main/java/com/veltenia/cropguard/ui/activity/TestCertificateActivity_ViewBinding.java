/*
 * Binds ten views of the certificate form into TestCertificateActivity: three EditTexts, a time
 * Button, an add ImageView, a submit Button, an image LinearLayout, and the toolbar with its two
 * title views. No listeners are attached here, so taps on add, time or submit must be wired by the
 * activity. unbind nulls all ten fields once, and a second call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TestCertificateActivity_ViewBinding implements Unbinder {
  private TestCertificateActivity target;

  public TestCertificateActivity_ViewBinding(TestCertificateActivity target) {
    // Lookups start at the decor view, so the form layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TestCertificateActivity_ViewBinding(TestCertificateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Fields and ids differ: nameEditText, mechanismEditText and numberEditText read the ids name,
    // mechanism and number, and each view must be an EditText or the bind throws.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
    target.mechanismEditText = Utils.findRequiredViewAsType(source, R.id.mechanism, "field 'mechanismEditText'", EditText.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberEditText'", EditText.class);
    // The time id must be a Button here, while SuYuanDetailActivity binds time as a TextView; each
    // layout decides its own view's class.
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeButton'", Button.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.nameEditText = null;
    target.mechanismEditText = null;
    target.numberEditText = null;
    target.timeButton = null;
    target.add = null;
    target.submit = null;
    target.imageContainer = null;
  }
}
