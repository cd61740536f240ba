/*
 * Connects the fragment's views: fifteen are found by id and stored in its fields, and twelve get
 * a click listener that calls the fragment's onViewClicked with the clicked view. Seven of the
 * clickable views are also stored in fields, while the other five are held only in this object's
 * private references. Those references let unbind reach every clickable view to remove its
 * listener after the fields are nulled. A second unbind throws.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.ScrollingTextView;
import com.veltenia.cropguard.util.view.WrapContentHeightViewPager;

public class Home1Fragment_ViewBinding implements Unbinder {
  private Home1Fragment target;

  /**
   * Each private view reference below holds one clickable view for unbind, separate from the
   * fragment's fields, which unbind clears first.
   */
  private View viewWeather;

  private View viewAddFocus;

  private View viewSearch;

  private View viewFyzz;

  private View viewJgjc;

  private View viewSelfDiagnosis;

  private View viewNszd;

  private View viewStartVoice;

  private View viewPaizhao;

  private View viewJgyc;

  private View viewJgzs;

  private View viewMrhq;

  /**
   * target is final because each anonymous listener captures it; until unbind removes the
   * listeners, the views keep the fragment reachable.
   */
  public Home1Fragment_ViewBinding(final Home1Fragment target, View source) {
    this.target = target;

    // One variable is reused for every clickable view: the view is looked up, cast into a field
    // where there is one, saved in its private reference and given a listener.
    View view;
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    // Calling findRequiredView and then castView keeps the untyped view for the listener and its
    // reference; the message names both the field and the method, so a missing view can be traced
    // to either.
    view = Utils.findRequiredView(source, R.id.weather, "field 'weather' and method 'onViewClicked'");
    target.weather = Utils.castView(view, R.id.weather, "field 'weather'", ScrollingTextView.class);
    viewWeather = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes its view to the same onViewClicked, so that view is the method's
        // only clue to which control was tapped.
        target.onViewClicked(p0);
      }
    });
    // The field name myfocusLinear differs from its id myfocus; the quoted text uses the field
    // name.
    target.myfocusLinear = Utils.findRequiredViewAsType(source, R.id.myfocus, "field 'myfocusLinear'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.add_focus, "field 'addFocus' and method 'onViewClicked'");
    target.addFocus = Utils.castView(view, R.id.add_focus, "field 'addFocus'", ConstraintLayout.class);
    viewAddFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ConstraintLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a listener are bound with a single typed lookup.
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.searchHint = Utils.findRequiredViewAsType(source, R.id.searchHint, "field 'searchHint'", TextView.class);
    // Like weather, this is a ScrollingTextView, so the layout must use that custom type for the
    // cast to succeed.
    target.weatherToday = Utils.findRequiredViewAsType(source, R.id.weatherToday, "field 'weatherToday'", ScrollingTextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.fyzz, "field 'fyzz' and method 'onViewClicked'");
    target.fyzz = Utils.castView(view, R.id.fyzz, "field 'fyzz'", ImageView.class);
    viewFyzz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jgjc, "field 'jgjc' and method 'onViewClicked'");
    target.jgjc = Utils.castView(view, R.id.jgjc, "field 'jgjc'", ImageView.class);
    viewJgjc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_diagnosis, "field 'selfDiagnosis' and method 'onViewClicked'");
    target.selfDiagnosis = Utils.castView(view, R.id.self_diagnosis, "field 'selfDiagnosis'", ImageView.class);
    viewSelfDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nszd, "field 'nszd' and method 'onViewClicked'");
    target.nszd = Utils.castView(view, R.id.nszd, "field 'nszd'", ImageView.class);
    viewNszd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks only: no fragment field receives them, so the
    // private reference is unbind's only handle on each one.
    view = Utils.findRequiredView(source, R.id.start_voice, "method 'onViewClicked'");
    viewStartVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paizhao, "method 'onViewClicked'");
    viewPaizhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jgyc, "method 'onViewClicked'");
    viewJgyc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jgzs, "method 'onViewClicked'");
    viewJgzs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mrhq, "method 'onViewClicked'");
    viewMrhq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Home1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws IllegalStateException.
    this.target = null;

    // Only the fifteen stored fields are cleared here; the five click-only views have no field to
    // clear.
    target.day = null;
    target.month = null;
    target.weather = null;
    target.myfocusLinear = null;
    target.addFocus = null;
    target.search = null;
    target.weatherIcon = null;
    target.searchHint = null;
    target.weatherToday = null;
    target.tab = null;
    target.viewPager = null;
    target.fyzz = null;
    target.jgjc = null;
    target.selfDiagnosis = null;
    target.nszd = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // captured fragment.
    viewWeather.setOnClickListener(null);
    viewWeather = null;
    viewAddFocus.setOnClickListener(null);
    viewAddFocus = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFyzz.setOnClickListener(null);
    viewFyzz = null;
    viewJgjc.setOnClickListener(null);
    viewJgjc = null;
    viewSelfDiagnosis.setOnClickListener(null);
    viewSelfDiagnosis = null;
    viewNszd.setOnClickListener(null);
    viewNszd = null;
    viewStartVoice.setOnClickListener(null);
    viewStartVoice = null;
    viewPaizhao.setOnClickListener(null);
    viewPaizhao = null;
    viewJgyc.setOnClickListener(null);
    viewJgyc = null;
    viewJgzs.setOnClickListener(null);
    viewJgzs = null;
    viewMrhq.setOnClickListener(null);
    viewMrhq = null;
  }
}
