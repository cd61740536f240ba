/*
 * Fills thirteen view fields of a YyzdDetailActivity from a root view. These are the toolbar
 * views, the root LinearLayout, a WebView, and nine TextViews from name down to manufacturer.
 * Every lookup is required, and unbind nulls the same fields once. No listeners are attached.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class YyzdDetailActivity_ViewBinding implements Unbinder {
  private YyzdDetailActivity target;

  /**
   * The one-argument constructor searches the activity's decor view, so the layout must already be
   * set.
   */
  public YyzdDetailActivity_ViewBinding(YyzdDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YyzdDetailActivity_ViewBinding(YyzdDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id activity_yyzd_detail must belong to a LinearLayout; any other container type makes
    // this lookup throw.
    target.activityYyzdDetail = Utils.findRequiredViewAsType(source, R.id.activity_yyzd_detail, "field 'activityYyzdDetail'", LinearLayout.class);
    // The field is spelled webview in lower case while the id is webView, the same id
    // XieYiActivity's binding uses; each binding resolves it only inside its own activity's
    // layout.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
    // The nine detail TextViews are all required, so a layout that drops one of them, for example
    // valid_time_end, stops the constructor there with the earlier fields already set.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.dosageForm = Utils.findRequiredViewAsType(source, R.id.dosage_form, "field 'dosageForm'", TextView.class);
    target.validTimeEnd = Utils.findRequiredViewAsType(source, R.id.valid_time_end, "field 'validTimeEnd'", TextView.class);
    target.toxicity = Utils.findRequiredViewAsType(source, R.id.toxicity, "field 'toxicity'", TextView.class);
    target.totalContent = Utils.findRequiredViewAsType(source, R.id.total_content, "field 'totalContent'", TextView.class);
    target.manufacturer = Utils.findRequiredViewAsType(source, R.id.manufacturer, "field 'manufacturer'", TextView.class);
  }

  @Override
  public void unbind() {
    YyzdDetailActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.activityYyzdDetail = null;
    target.webview = null;
    target.name = null;
    target.code = null;
    target.type = null;
    target.dosageForm = null;
    target.validTimeEnd = null;
    target.toxicity = null;
    target.totalContent = null;
    target.manufacturer = null;
  }
}
