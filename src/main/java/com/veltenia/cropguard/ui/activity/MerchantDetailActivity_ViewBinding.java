/*
 * Binds MerchantDetailActivity's view fields to views found by id in a source view, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view, so
 * the activity's content must already be set. Each lookup is required: a missing id or a view of
 * the wrong class stops binding with an exception naming the field. unbind drops the target
 * reference before nulling fields, so it works once and a second call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private MerchantDetailActivity target;

  @UiThread
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target) {
    // Delegates with the decor view as the root, so lookups search the whole window, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target, View source) {
    this.target = target;

    // The first missing or mistyped view aborts the constructor, leaving the fields assigned
    // before it already set and the rest untouched.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
    target.nationalTextView = Utils.findRequiredViewAsType(source, R.id.national, "field 'nationalTextView'", TextView.class);
    target.provincialTextView = Utils.findRequiredViewAsType(source, R.id.provincial, "field 'provincialTextView'", TextView.class);
    target.faithTextView = Utils.findRequiredViewAsType(source, R.id.faith, "field 'faithTextView'", TextView.class);
    target.permissionTextView = Utils.findRequiredViewAsType(source, R.id.permission, "field 'permissionTextView'", TextView.class);
    target.landMarkTextView = Utils.findRequiredViewAsType(source, R.id.landMark, "field 'landMarkTextView'", TextView.class);
    target.organicTextView = Utils.findRequiredViewAsType(source, R.id.organic, "field 'organicTextView'", TextView.class);
    target.greenFoodTextView = Utils.findRequiredViewAsType(source, R.id.greenFood, "field 'greenFoodTextView'", TextView.class);
    target.nuisancelessTextView = Utils.findRequiredViewAsType(source, R.id.nuisanceless, "field 'nuisancelessTextView'", TextView.class);
    target.dishonestyTextView = Utils.findRequiredViewAsType(source, R.id.dishonesty, "field 'dishonestyTextView'", TextView.class);
    target.taxIllegalTextView = Utils.findRequiredViewAsType(source, R.id.taxIllegal, "field 'taxIllegalTextView'", TextView.class);
    target.penaltyTextView = Utils.findRequiredViewAsType(source, R.id.penalty, "field 'penaltyTextView'", TextView.class);
    target.focusTextView = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focusTextView'", TextView.class);
    target.levelTextView = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelTextView'", TextView.class);
    target.xishuTextView = Utils.findRequiredViewAsType(source, R.id.xishu, "field 'xishuTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantDetailActivity target = this.target;
    // Guards against a second call; together with the reset below it makes unbind usable only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree. Any later use of these
    // fields, such as a network callback calling setText after unbind, would throw
    // NullPointerException.
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.container = null;
    target.typeTextView = null;
    target.nameTextView = null;
    target.mobileTextView = null;
    target.addressTextView = null;
    target.contentTextView = null;
    target.nationalTextView = null;
    target.provincialTextView = null;
    target.faithTextView = null;
    target.permissionTextView = null;
    target.landMarkTextView = null;
    target.organicTextView = null;
    target.greenFoodTextView = null;
    target.nuisancelessTextView = null;
    target.dishonestyTextView = null;
    target.taxIllegalTextView = null;
    target.penaltyTextView = null;
    target.focusTextView = null;
    target.levelTextView = null;
    target.xishuTextView = null;
  }
}
