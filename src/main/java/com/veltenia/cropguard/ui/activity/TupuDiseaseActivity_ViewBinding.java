/*
 * Binds ten views into TupuDiseaseActivity: the toolbar and its two title views, five TextViews, a
 * ScrollView called content, and the nodata TextView. unbind then nulls all ten. No listeners are
 * attached, so unbind only resets fields.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class TupuDiseaseActivity_ViewBinding implements Unbinder {
  private TupuDiseaseActivity target;

  public TupuDiseaseActivity_ViewBinding(TupuDiseaseActivity target) {
    // Lookups root at the decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TupuDiseaseActivity_ViewBinding(TupuDiseaseActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.symptoms = Utils.findRequiredViewAsType(source, R.id.symptoms, "field 'symptoms'", TextView.class);
    // The snake_case ids pathogen_name, control_methods and pathogenic_factors feed camelCase
    // fields; the lookup goes by id, not by field name.
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.pathogen_name, "field 'pathogenName'", TextView.class);
    target.controlMethods = Utils.findRequiredViewAsType(source, R.id.control_methods, "field 'controlMethods'", TextView.class);
    target.pathogenicFactors = Utils.findRequiredViewAsType(source, R.id.pathogenic_factors, "field 'pathogenicFactors'", TextView.class);
    // content must be a ScrollView and nodata a TextView, or an IllegalStateException names the
    // failing field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
  }

  /**
   * Nulls target before the fields, so a second call throws.
   */
  @Override
  public void unbind() {
    TupuDiseaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.name = null;
    target.symptoms = null;
    target.pathogenName = null;
    target.controlMethods = null;
    target.pathogenicFactors = null;
    target.content = null;
    target.nodata = null;
  }
}
