/*
 * Fills twelve view fields of TupuFragment from one layout: a ScrollView under id content,
 * TextViews for name, pathogenName, pathogenicFactors, symptoms and controlMethods, plus others.
 * Snake-case ids such as pathogen_name map to camel-case fields. unbind nulls every field the
 * constructor set.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TupuFragment_ViewBinding implements Unbinder {
  private TupuFragment target;

  public TupuFragment_ViewBinding(TupuFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException on a missing id, so the layout must carry all
    // twelve ids; a gap stops the constructor and leaves the later fields unset.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.pathogen_name, "field 'pathogenName'", TextView.class);
    target.pathogenicFactors = Utils.findRequiredViewAsType(source, R.id.pathogenic_factors, "field 'pathogenicFactors'", TextView.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", TextView.class);
    target.controlMethods = Utils.findRequiredViewAsType(source, R.id.control_methods, "field 'controlMethods'", TextView.class);
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", TextView.class);
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", TextView.class);
    target.c = Utils.findRequiredViewAsType(source, R.id.c, "field 'c'", TextView.class);
    target.d = Utils.findRequiredViewAsType(source, R.id.d, "field 'd'", TextView.class);
    target.e = Utils.findRequiredViewAsType(source, R.id.e, "field 'e'", TextView.class);
  }

  /**
   * Keep this list in step with the constructor: a field bound there but not nulled here would
   * keep its view referenced after unbind.
   */
  @Override
  public void unbind() {
    TupuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.no = null;
    target.name = null;
    target.pathogenName = null;
    target.pathogenicFactors = null;
    target.symptoms = null;
    target.controlMethods = null;
    target.a = null;
    target.b = null;
    target.c = null;
    target.d = null;
    target.e = null;
  }
}
