/*
 * Binds seven views of NhzUserFragment: the ImageViews head and license, the TextViews tel,
 * address, category and intro, and a RecyclerView tupian. The constructor stops at the first id it
 * cannot find, and unbind nulls the seven fields and the target.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class NhzUserFragment_ViewBinding implements Unbinder {
  private NhzUserFragment target;

  public NhzUserFragment_ViewBinding(NhzUserFragment target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    // tupian is looked up before license, so a missing license id still leaves tupian assigned
    // when the constructor throws.
    target.tupian = Utils.findRequiredViewAsType(source, R.id.tupian, "field 'tupian'", RecyclerView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", ImageView.class);
  }

  /**
   * Clearing target first makes this single-use: a repeat call throws instead of nulling
   * already-cleared fields.
   */
  @Override
  public void unbind() {
    NhzUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.tel = null;
    target.address = null;
    target.category = null;
    target.intro = null;
    target.tupian = null;
    target.license = null;
  }
}
