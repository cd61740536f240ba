/*
 * Binds the toolbar, its title view, an ImageView and four TextViews into SuYuanDetailActivity so
 * that initViews can fill them, and nulls all seven in unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class SuYuanDetailActivity_ViewBinding implements Unbinder {
  private SuYuanDetailActivity target;

  public SuYuanDetailActivity_ViewBinding(SuYuanDetailActivity target) {
    // The lookup root is the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SuYuanDetailActivity_ViewBinding(SuYuanDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // image must resolve to an ImageView, and name, standard, mode and time to TextViews, or the
    // bind throws IllegalStateException.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.standard = Utils.findRequiredViewAsType(source, R.id.standard, "field 'standard'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  /**
   * Nulling target first makes a second call throw.
   */
  @Override
  public void unbind() {
    SuYuanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.image = null;
    target.name = null;
    target.standard = null;
    target.mode = null;
    target.time = null;
  }
}
