package com.veltenia.cropguard.service.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * BaseActivity binds no views of its own (getToolbarTitle and getSubTitle look theirs up): the
 * base of the screens' bindings that extend it.
 */
public class BaseActivity_ViewBinding implements Unbinder {

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
  }

  @Override
  public void unbind() {
  }
}
