/*
 * Fills the four view fields of TuRangActivity, including the map view, from a root view and
 * clears them on unbind, following the Butter Knife Unbinder contract. The one-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so a missing id
 * or a wrong view type fails while binding.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.veltenia.cropguard.R;

public class TuRangActivity_ViewBinding implements Unbinder {
  private TuRangActivity target;

  public TuRangActivity_ViewBinding(TuRangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuRangActivity_ViewBinding(TuRangActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This is the map view whose lifecycle TuRangActivity forwards, so it must be bound before
    // initViews uses it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    TuRangActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.mapView = null;
  }
}
