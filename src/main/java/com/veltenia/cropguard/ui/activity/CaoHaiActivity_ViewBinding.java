/*
 * Connects CaoHaiActivity's view fields to views in a given root by resource id, and later clears
 * them. The two-argument constructor looks up every field and fails if any view is missing or has
 * the wrong type. The one-argument form uses the activity window's decor view as the root. unbind
 * sets every field back to null and can run only once per binding.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class CaoHaiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private CaoHaiActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs.
   */
  public CaoHaiActivity_ViewBinding(CaoHaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when a view is absent or has the wrong class, and the quoted
   * field name appears in that error.
   */
  public CaoHaiActivity_ViewBinding(CaoHaiActivity target, View source) {
    this.target = target;

    // Every field annotated with @BindView in CaoHaiActivity has one line here; renaming a field
    // or id needs a matching change in both places.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewSerious = Utils.findRequiredViewAsType(source, R.id.recyclerViewSerious, "field 'recyclerViewSerious'", RecyclerView.class);
    target.recyclerViewCommonly = Utils.findRequiredViewAsType(source, R.id.recyclerViewCommonly, "field 'recyclerViewCommonly'", RecyclerView.class);
    target.recyclerViewLight = Utils.findRequiredViewAsType(source, R.id.recyclerViewLight, "field 'recyclerViewLight'", RecyclerView.class);
    target.seriousContainer = Utils.findRequiredViewAsType(source, R.id.seriousContainer, "field 'seriousContainer'", ConstraintLayout.class);
    target.lightContainer = Utils.findRequiredViewAsType(source, R.id.lightContainer, "field 'lightContainer'", ConstraintLayout.class);
    target.commonlyContainer = Utils.findRequiredViewAsType(source, R.id.commonlyContainer, "field 'commonlyContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CaoHaiActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields on a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree; using these
    // fields after this point gives null.
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.recyclerViewSerious = null;
    target.recyclerViewCommonly = null;
    target.recyclerViewLight = null;
    target.seriousContainer = null;
    target.lightContainer = null;
    target.commonlyContainer = null;
  }
}
