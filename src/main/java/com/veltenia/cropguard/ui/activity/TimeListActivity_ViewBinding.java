/*
 * Fills TimeListActivity's seven @BindView fields by looking each id up under a source view and
 * clears them again in unbind. findRequiredViewAsType fails when a view is missing or of another
 * type, and it names the field in its message. unbind can succeed only once, because it nulls
 * target before clearing the fields.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.CalendarView;

public class TimeListActivity_ViewBinding implements Unbinder {
  private TimeListActivity target;

  public TimeListActivity_ViewBinding(TimeListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeListActivity_ViewBinding(TimeListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewProvince = Utils.findRequiredViewAsType(source, R.id.recyclerViewProvince, "field 'recyclerViewProvince'", RecyclerView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    TimeListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set to null so the activity no longer holds its views.
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.recyclerViewProvince = null;
    target.calendarView = null;
    target.nestedScrollView = null;
  }
}
