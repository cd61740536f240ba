/*
 * Stores the map view found under the id map in the fragment's mMapView field, and on unbind only
 * sets that field to null.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.veltenia.cropguard.R;

public class Home5Fragment_ViewBinding implements Unbinder {
  private Home5Fragment target;

  public Home5Fragment_ViewBinding(Home5Fragment target, View source) {
    this.target = target;

    // The cast requires the view to be the Baidu map library's MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    Home5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
