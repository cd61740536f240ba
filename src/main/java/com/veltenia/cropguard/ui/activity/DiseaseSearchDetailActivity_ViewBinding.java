/*
 * Looks up four views of a DiseaseSearchDetailActivity by resource id and stores them in its
 * fields, then clears those same fields on unbind. The one-argument constructor searches the
 * activity's window decor view, and the other searches a given root view. Each lookup is required,
 * so a missing view or one of the wrong type throws at construction.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DiseaseSearchDetailActivity_ViewBinding implements Unbinder {
  private DiseaseSearchDetailActivity target;

  public DiseaseSearchDetailActivity_ViewBinding(DiseaseSearchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseSearchDetailActivity_ViewBinding(DiseaseSearchDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DiseaseSearchDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.contentTextView = null;
  }
}
