/*
 * Binds MerChantActivity's toolbar views and RecyclerView into its fields by id and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, and the other
 * searches a given root. Each lookup is required, so a missing id or a wrong view type fails at
 * bind time. unbind may run once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class MerChantActivity_ViewBinding implements Unbinder {
  private MerChantActivity target;

  public MerChantActivity_ViewBinding(MerChantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerChantActivity_ViewBinding(MerChantActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerChantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
