/*
 * Copies the views of a FocusedFragment layout into that fragment's fields, and later clears them.
 * The constructor looks up each view by its resource id under the given root view. It checks the
 * view's type and stores it on the target. unbind sets the same fields to null and drops the
 * target, so each binding can be undone only once.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.CalendarView;

public class FocusedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is null once unbind has run, which is how a
   * second unbind call is detected.
   */
  private FocusedFragment target;

  /**
   * The source is the root of the inflated layout. Each lookup fails with an exception naming its
   * field when the id is missing or the view has another type, so the layout must contain every id
   * below.
   */
  public FocusedFragment_ViewBinding(FocusedFragment target, View source) {
    this.target = target;

    // The quoted field description only appears in that exception's message. It has no effect on
    // the lookup.
    target.lowPrice = Utils.findRequiredViewAsType(source, R.id.low_price, "field 'lowPrice'", TextView.class);
    target.highPrice = Utils.findRequiredViewAsType(source, R.id.high_price, "field 'highPrice'", TextView.class);
    target.avgPrice = Utils.findRequiredViewAsType(source, R.id.avg_price, "field 'avgPrice'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.lastWeekPrice = Utils.findRequiredViewAsType(source, R.id.last_week_price, "field 'lastWeekPrice'", TextView.class);
    target.thisWeekPrice = Utils.findRequiredViewAsType(source, R.id.this_week_price, "field 'thisWeekPrice'", TextView.class);
    target.weekZdfPrice = Utils.findRequiredViewAsType(source, R.id.week_zdf_price, "field 'weekZdfPrice'", TextView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", TextView.class);
    target.warningWeather = Utils.findRequiredViewAsType(source, R.id.warningWeather, "field 'warningWeather'", TextView.class);
    // Several fields bind to ids whose names differ from the field: diseaseRecyclerView to b,
    // noteRecyclerView to e and diseaseRecycler to g. Renaming an id in the layout must follow
    // these pairs.
    target.diseaseRecyclerView = Utils.findRequiredViewAsType(source, R.id.b, "field 'diseaseRecyclerView'", RecyclerView.class);
    target.diseaseWeatherRecyclerView = Utils.findRequiredViewAsType(source, R.id.warningWeatherRecyclerView, "field 'diseaseWeatherRecyclerView'", RecyclerView.class);
    target.c0 = Utils.findRequiredViewAsType(source, R.id.c0, "field 'c0'", ConstraintLayout.class);
    target.c1 = Utils.findRequiredViewAsType(source, R.id.c1, "field 'c1'", RelativeLayout.class);
    target.noteRecyclerView = Utils.findRequiredViewAsType(source, R.id.e, "field 'noteRecyclerView'", RecyclerView.class);
    target.d = Utils.findRequiredViewAsType(source, R.id.d, "field 'd'", RelativeLayout.class);
    target.f = Utils.findRequiredViewAsType(source, R.id.f, "field 'f'", ConstraintLayout.class);
    target.h = Utils.findRequiredViewAsType(source, R.id.h, "field 'h'", ConstraintLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.diseaseRecycler = Utils.findRequiredViewAsType(source, R.id.g, "field 'diseaseRecycler'", RecyclerView.class);
    target.todayPrice = Utils.findRequiredViewAsType(source, R.id.today_price, "field 'todayPrice'", ConstraintLayout.class);
    target.weekPrice = Utils.findRequiredViewAsType(source, R.id.week_price, "field 'weekPrice'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the instance field can be cleared before the fragment's
    // fields are reset.
    FocusedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field filled in the constructor is set back to null here, so the fragment keeps no
    // references to views of a layout it no longer shows.
    target.lowPrice = null;
    target.highPrice = null;
    target.avgPrice = null;
    target.text = null;
    target.lastWeekPrice = null;
    target.thisWeekPrice = null;
    target.weekZdfPrice = null;
    target.warning = null;
    target.warningWeather = null;
    target.diseaseRecyclerView = null;
    target.diseaseWeatherRecyclerView = null;
    target.c0 = null;
    target.c1 = null;
    target.noteRecyclerView = null;
    target.d = null;
    target.f = null;
    target.h = null;
    target.calendarView = null;
    target.diseaseRecycler = null;
    target.todayPrice = null;
    target.weekPrice = null;
  }
}
