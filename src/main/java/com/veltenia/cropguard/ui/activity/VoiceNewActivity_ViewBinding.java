/*
 * Fills fifteen view fields of a VoiceNewActivity from a root view: the toolbar views, the nodata
 * text, a ScrollView, a RecyclerView and five fields of the app's TypeTextView class among others.
 * Every lookup is required, so a layout missing any of these ids stops the constructor at that
 * line, with the earlier fields already assigned. unbind nulls the same fifteen fields once and
 * throws on a repeat call.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.TypeTextView;

public class VoiceNewActivity_ViewBinding implements Unbinder {
  private VoiceNewActivity target;

  public VoiceNewActivity_ViewBinding(VoiceNewActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceNewActivity_ViewBinding(VoiceNewActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // The field is named noData while the layout id is nodata; the lookup goes only by the id, so
    // renaming the id in the layout requires changing this line.
    target.noData = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'noData'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // name and the other TypeTextView fields are checked against that class, so a layout that
    // declares a plain TextView under one of these ids makes the lookup throw.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypeTextView.class);
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", TextView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.pathogen_name, "field 'pathogenName'", TypeTextView.class);
    target.c = Utils.findRequiredViewAsType(source, R.id.c, "field 'c'", TextView.class);
    target.pathogenicFactors = Utils.findRequiredViewAsType(source, R.id.pathogenic_factors, "field 'pathogenicFactors'", TypeTextView.class);
    target.d = Utils.findRequiredViewAsType(source, R.id.d, "field 'd'", TextView.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", TypeTextView.class);
    target.e = Utils.findRequiredViewAsType(source, R.id.e, "field 'e'", TextView.class);
    target.controlMethods = Utils.findRequiredViewAsType(source, R.id.control_methods, "field 'controlMethods'", TypeTextView.class);
  }

  @Override
  public void unbind() {
    VoiceNewActivity target = this.target;
    // A second unbind throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.noData = null;
    target.content = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.name = null;
    target.b = null;
    target.pathogenName = null;
    target.c = null;
    target.pathogenicFactors = null;
    target.d = null;
    target.symptoms = null;
    target.e = null;
    target.controlMethods = null;
  }
}
