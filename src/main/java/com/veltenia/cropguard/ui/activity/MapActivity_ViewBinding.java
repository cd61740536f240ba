/*
 * Binds MapActivity's map view, the location and map-type icons, the draw trigger, the toolbar
 * with its title, and the clear/save bar with its two text views. unbind nulls those same nine
 * fields. No click listeners are set here, so unbind has none to remove.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.veltenia.cropguard.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // The map comes from R.id.bmapView as the Baidu MapView class; a view of any other class under
    // that id makes the lookup throw.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    target.startDraw = Utils.findRequiredViewAsType(source, R.id.start_draw, "field 'startDraw'", TextView.class);
    target.switchType = Utils.findRequiredViewAsType(source, R.id.switch_type, "field 'switchType'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.clearSave = Utils.findRequiredViewAsType(source, R.id.clear_save, "field 'clearSave'", ConstraintLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so if unbind runs again the null check fails at once
    // instead of clearing a second time.
    this.target = null;

    target.mMapView = null;
    target.location = null;
    target.startDraw = null;
    target.switchType = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.clearSave = null;
    target.clear = null;
    target.save = null;
  }
}
