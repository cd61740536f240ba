/*
 * Fills CaoHaiSearchActivity's five view fields from a root view and clears them on unbind. The
 * activity's own click and adapter wiring happens later, in its initViews.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class CaoHaiSearchActivity_ViewBinding implements Unbinder {
  private CaoHaiSearchActivity target;

  public CaoHaiSearchActivity_ViewBinding(CaoHaiSearchActivity target) {
    // The decor view is the search root, so the content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public CaoHaiSearchActivity_ViewBinding(CaoHaiSearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if its id is missing or the view
    // has the wrong type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaoHaiSearchActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.searchText = null;
    target.submit = null;
    target.recyclerView = null;
  }
}
