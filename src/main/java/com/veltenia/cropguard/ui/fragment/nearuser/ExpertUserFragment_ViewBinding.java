/*
 * Binds six views of ExpertUserFragment: the head ImageView, the TextViews tel, address, good and
 * intro, and the RecyclerView under id zhengshu into zhengshuRecyclerView. No listeners are set,
 * so unbind only nulls the six fields and the target.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ExpertUserFragment_ViewBinding implements Unbinder {
  private ExpertUserFragment target;

  public ExpertUserFragment_ViewBinding(ExpertUserFragment target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.good = Utils.findRequiredViewAsType(source, R.id.good, "field 'good'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    // Where the similar bindings in this package read this field from id pinzhong, here it comes
    // from id zhengshu, so the layout must define that id.
    target.zhengshuRecyclerView = Utils.findRequiredViewAsType(source, R.id.zhengshu, "field 'zhengshuRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpertUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.tel = null;
    target.address = null;
    target.good = null;
    target.intro = null;
    target.zhengshuRecyclerView = null;
  }
}
