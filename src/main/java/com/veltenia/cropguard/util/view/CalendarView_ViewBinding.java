/*
 * Connects CalendarView's fields to the views of its inflated layout, and later disconnects them.
 * The constructor looks up each of the 29 ids in the source view, checks its class, and writes the
 * result into the matching package-private field of the target. unbind writes null into the same
 * fields and drops its reference to the target. After unbind the object cannot be reused, and a
 * second unbind throws.
 */
package com.veltenia.cropguard.util.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * ButterKnife.bind(this, view) in CalendarView.init reaches the two-argument constructor, where
 * the inflated root is the CalendarView itself.
 */
public class CalendarView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private CalendarView target;

  /**
   * Uses the target as its own source, so ids are searched in the target's view tree.
   */
  public CalendarView_ViewBinding(CalendarView target) {
    this(target, target);
  }

  /**
   * Every lookup is required. If an id is absent from source, or its view is not of the requested
   * class, the call throws and the constructor stops, leaving the later fields unset.
   */
  public CalendarView_ViewBinding(CalendarView target, View source) {
    this.target = target;

    // The quoted text only goes into the exception message; it does not affect which view is
    // found.
    target.birthPeriodContent = Utils.findRequiredViewAsType(source, R.id.birth_period_content, "field 'birthPeriodContent'", TextView.class);
    target.birthPeriod = Utils.findRequiredViewAsType(source, R.id.birth_period, "field 'birthPeriod'", LinearLayout.class);
    target.birthPeriodAltContent = Utils.findRequiredViewAsType(source, R.id.birth_period_alt_content, "field 'birthPeriodAltContent'", TextView.class);
    target.birthPeriodAlt = Utils.findRequiredViewAsType(source, R.id.birth_period_alt, "field 'birthPeriodAlt'", LinearLayout.class);
    target.birthPeriodDesContent = Utils.findRequiredViewAsType(source, R.id.birth_period_des_content, "field 'birthPeriodDesContent'", TextView.class);
    target.birthPeriodDes = Utils.findRequiredViewAsType(source, R.id.birth_period_des, "field 'birthPeriodDes'", LinearLayout.class);
    target.temperatureContent = Utils.findRequiredViewAsType(source, R.id.temperature_content, "field 'temperatureContent'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", LinearLayout.class);
    target.illuminationContent = Utils.findRequiredViewAsType(source, R.id.illumination_content, "field 'illuminationContent'", TextView.class);
    target.illumination = Utils.findRequiredViewAsType(source, R.id.illumination, "field 'illumination'", LinearLayout.class);
    target.humidityContent = Utils.findRequiredViewAsType(source, R.id.humidity_content, "field 'humidityContent'", TextView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", LinearLayout.class);
    target.soilContent = Utils.findRequiredViewAsType(source, R.id.soil_content, "field 'soilContent'", TextView.class);
    target.soil = Utils.findRequiredViewAsType(source, R.id.soil, "field 'soil'", LinearLayout.class);
    target.waterContent = Utils.findRequiredViewAsType(source, R.id.water_content, "field 'waterContent'", TextView.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", LinearLayout.class);
    target.fertilizerContent = Utils.findRequiredViewAsType(source, R.id.fertilizer_content, "field 'fertilizerContent'", TextView.class);
    target.fertilizer = Utils.findRequiredViewAsType(source, R.id.fertilizer, "field 'fertilizer'", LinearLayout.class);
    target.leafPeriodContent = Utils.findRequiredViewAsType(source, R.id.leaf_period_content, "field 'leafPeriodContent'", TextView.class);
    target.leafPeriod = Utils.findRequiredViewAsType(source, R.id.leaf_period, "field 'leafPeriod'", LinearLayout.class);
    target.irrigationContent = Utils.findRequiredViewAsType(source, R.id.irrigation_content, "field 'irrigationContent'", TextView.class);
    target.irrigation = Utils.findRequiredViewAsType(source, R.id.irrigation, "field 'irrigation'", LinearLayout.class);
    target.diseaseContent = Utils.findRequiredViewAsType(source, R.id.disease_content, "field 'diseaseContent'", TextView.class);
    target.disease = Utils.findRequiredViewAsType(source, R.id.disease, "field 'disease'", LinearLayout.class);
    target.diseasePestContent = Utils.findRequiredViewAsType(source, R.id.disease_pest_content, "field 'diseasePestContent'", TextView.class);
    target.diseasePest = Utils.findRequiredViewAsType(source, R.id.disease_pest, "field 'diseasePest'", LinearLayout.class);
    target.sowingPointContent = Utils.findRequiredViewAsType(source, R.id.sowing_point_content, "field 'sowingPointContent'", TextView.class);
    target.sowingPoint = Utils.findRequiredViewAsType(source, R.id.sowing_point, "field 'sowingPoint'", LinearLayout.class);
    // setSummary depends on this assignment, even though setData never reads summary.
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
  }

  @Override
  public void unbind() {
    CalendarView target = this.target;
    // A repeated call reaches this point with target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // From here on, setData and setSummary on that CalendarView would throw NullPointerException,
    // because they use these fields without checks.
    target.birthPeriodContent = null;
    target.birthPeriod = null;
    target.birthPeriodAltContent = null;
    target.birthPeriodAlt = null;
    target.birthPeriodDesContent = null;
    target.birthPeriodDes = null;
    target.temperatureContent = null;
    target.temperature = null;
    target.illuminationContent = null;
    target.illumination = null;
    target.humidityContent = null;
    target.humidity = null;
    target.soilContent = null;
    target.soil = null;
    target.waterContent = null;
    target.water = null;
    target.fertilizerContent = null;
    target.fertilizer = null;
    target.leafPeriodContent = null;
    target.leafPeriod = null;
    target.irrigationContent = null;
    target.irrigation = null;
    target.diseaseContent = null;
    target.disease = null;
    target.diseasePestContent = null;
    target.diseasePest = null;
    target.sowingPointContent = null;
    target.sowingPoint = null;
    // This list must match the constructor's. A field set there but not cleared here keeps its
    // view referenced after unbind.
    target.summary = null;
  }
}
