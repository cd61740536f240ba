/*
 * Binds NearByMapActivity's map view, the more button, and the toolbar with its title and
 * subtitle, then nulls all five fields on unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.veltenia.cropguard.R;

public class NearByMapActivity_ViewBinding implements Unbinder {
  private NearByMapActivity target;

  public NearByMapActivity_ViewBinding(NearByMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NearByMapActivity_ViewBinding(NearByMapActivity target, View source) {
    this.target = target;

    // Unlike MapActivity's binding, which uses R.id.bmapView, the map here is looked up under
    // R.id.map; each layout must carry its own id for the lookup to succeed.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NearByMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; reading any of them after
    // unbind gives null.
    target.mMapView = null;
    target.more = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
  }
}
