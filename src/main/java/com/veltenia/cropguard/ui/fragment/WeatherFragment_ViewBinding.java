/*
 * Connects WeatherFragment's webView field to the WebView with id webView in the source view and
 * clears it on unbind.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

/**
 * Binds the bulletin's WebView.
 */
public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * Throws when called again, because the first call has already cleared target.
   */
  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
