/*
 * Binds eight views of FfzbUserFragment from its layout: the ImageViews head and license, the
 * TextViews tel, address and enteranme plus one more, and two RecyclerViews, nongjiInfor from id
 * nongji_infor and tupian. unbind nulls all eight.
 */
package com.veltenia.cropguard.ui.fragment.nearuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class FfzbUserFragment_ViewBinding implements Unbinder {
  private FfzbUserFragment target;

  public FfzbUserFragment_ViewBinding(FfzbUserFragment target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.enteranme = Utils.findRequiredViewAsType(source, R.id.enteranme, "field 'enteranme'", TextView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", ImageView.class);
    // The two RecyclerViews are separate fields, so each needs its own adapter and layout manager
    // before it shows any rows.
    target.nongjiInfor = Utils.findRequiredViewAsType(source, R.id.nongji_infor, "field 'nongjiInfor'", RecyclerView.class);
    target.tupian = Utils.findRequiredViewAsType(source, R.id.tupian, "field 'tupian'", RecyclerView.class);
  }

  /**
   * Every field assigned in the constructor is nulled here in the same order; a field added there
   * needs a matching line here.
   */
  @Override
  public void unbind() {
    FfzbUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.a = null;
    target.tel = null;
    target.address = null;
    target.enteranme = null;
    target.license = null;
    target.nongjiInfor = null;
    target.tupian = null;
  }
}
