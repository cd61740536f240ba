/*
 * Binds six views of HzsUserFragment: the head and license ImageViews, the TextViews tel, address
 * and enterprise, and the RecyclerView under id pinzhong into zhengshuRecyclerView. unbind clears
 * each of them and the target.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class HzsUserFragment_ViewBinding implements Unbinder {
  private HzsUserFragment target;

  public HzsUserFragment_ViewBinding(HzsUserFragment target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.enterprise = Utils.findRequiredViewAsType(source, R.id.enterprise, "field 'enterprise'", TextView.class);
    // The field name and the id differ: the lookup uses R.id.pinzhong, while the field is
    // zhengshuRecyclerView.
    target.zhengshuRecyclerView = Utils.findRequiredViewAsType(source, R.id.pinzhong, "field 'zhengshuRecyclerView'", RecyclerView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", ImageView.class);
  }

  /**
   * Throws IllegalStateException if run again, because the first run leaves target null.
   */
  @Override
  public void unbind() {
    HzsUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.tel = null;
    target.address = null;
    target.enterprise = null;
    target.zhengshuRecyclerView = null;
    target.license = null;
  }
}
