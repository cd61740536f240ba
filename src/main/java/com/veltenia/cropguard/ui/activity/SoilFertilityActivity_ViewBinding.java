/*
 * Butter Knife binder for SoilFertilityActivity. It finds each view by id under a root view,
 * checks its type and stores it in the activity's matching package-private field. unbind sets
 * every one of those fields back to null and forgets the activity. A binder can be unbound only
 * once; a second call throws.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class SoilFertilityActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which marks this binder as spent.
   */
  private SoilFertilityActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * every required lookup fails.
   */
  public SoilFertilityActivity_ViewBinding(SoilFertilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent under source or the view has a different
   * type, so a layout change that drops any of these ids stops binding with an error naming the
   * field.
   */
  public SoilFertilityActivity_ViewBinding(SoilFertilityActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    // Lookups run in field order; none depends on another, so the order can change freely.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.soil_species_name = Utils.findRequiredViewAsType(source, R.id.soil_species_name, "field 'soil_species_name'", TextView.class);
    target.subclass_name = Utils.findRequiredViewAsType(source, R.id.subclass_name, "field 'subclass_name'", TextView.class);
    target.soil_type_name = Utils.findRequiredViewAsType(source, R.id.soil_type_name, "field 'soil_type_name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.land_form = Utils.findRequiredViewAsType(source, R.id.land_form, "field 'land_form'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", TextView.class);
    target.profile_type = Utils.findRequiredViewAsType(source, R.id.profile_type, "field 'profile_type'", TextView.class);
    target.effective_soil_pedon = Utils.findRequiredViewAsType(source, R.id.effective_soil_pedon, "field 'effective_soil_pedon'", TextView.class);
    target.main_characters = Utils.findRequiredViewAsType(source, R.id.main_characters, "field 'main_characters'", TextView.class);
    target.agrochem_property = Utils.findRequiredViewAsType(source, R.id.agrochem_property, "field 'agrochem_property'", TextView.class);
    target.soil_constraint_factor = Utils.findRequiredViewAsType(source, R.id.soil_constraint_factor, "field 'soil_constraint_factor'", TextView.class);
    target.performance = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
    target.land_use = Utils.findRequiredViewAsType(source, R.id.land_use, "field 'land_use'", TextView.class);
    target.sample_size = Utils.findRequiredViewAsType(source, R.id.sample_size, "field 'sample_size'", TextView.class);
    target.organic_matter = Utils.findRequiredViewAsType(source, R.id.organic_matter, "field 'organic_matter'", TextView.class);
    target.total_n = Utils.findRequiredViewAsType(source, R.id.total_n, "field 'total_n'", TextView.class);
    target.total_p = Utils.findRequiredViewAsType(source, R.id.total_p, "field 'total_p'", TextView.class);
    target.total_k = Utils.findRequiredViewAsType(source, R.id.total_k, "field 'total_k'", TextView.class);
  }

  /**
   * Nulls the view references so the activity no longer holds them after its views are destroyed.
   */
  @Override
  public void unbind() {
    SoilFertilityActivity target = this.target;
    // Guards against a double unbind: the first call clears target, and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call fails even if the first one stopped
    // partway.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.soil_species_name = null;
    target.subclass_name = null;
    target.soil_type_name = null;
    target.description = null;
    target.land_form = null;
    target.area = null;
    target.parent = null;
    target.profile_type = null;
    target.effective_soil_pedon = null;
    target.main_characters = null;
    target.agrochem_property = null;
    target.soil_constraint_factor = null;
    target.performance = null;
    target.land_use = null;
    target.sample_size = null;
    target.organic_matter = null;
    target.total_n = null;
    target.total_p = null;
    target.total_k = null;
  }
}
