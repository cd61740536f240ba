/*
 * Binds the ten clickable views of UserTypeFragment's layout to its onViewClicked method and
 * removes those bindings in unbind. The constructor looks up each id in the source view, keeps the
 * view in its own field and attaches a debouncing listener that forwards the clicked view, letting
 * onViewClicked switch on its id. unbind clears every listener and field, and because target is
 * cleared first, a second call throws IllegalStateException instead of touching views already
 * released.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class UserTypeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind uses null here as its already-unbound marker.
   */
  private UserTypeFragment target;

  /**
   * Each view field is kept only so unbind can remove its listener later.
   */
  private View viewA;

  private View viewB;

  private View viewC;

  private View viewD;

  private View viewE;

  private View viewF;

  private View viewG;

  private View viewH;

  private View viewI;

  private View viewJ;

  public UserTypeFragment_ViewBinding(final UserTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView uses the description in the error it raises when the id is absent from
    // source, so a layout missing any of the ten views fails at bind time.
    view = Utils.findRequiredView(source, R.id.a, "method 'onViewClicked'");
    viewA = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and forwarding the clicked view lets
    // the shared handler tell the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.b, "method 'onViewClicked'");
    viewB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.c, "method 'onViewClicked'");
    viewC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.d, "method 'onViewClicked'");
    viewD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.e, "method 'onViewClicked'");
    viewE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.f, "method 'onViewClicked'");
    viewF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.g, "method 'onViewClicked'");
    viewG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.h, "method 'onViewClicked'");
    viewH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.i, "method 'onViewClicked'");
    viewI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.j, "method 'onViewClicked'");
    viewJ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Binding and unbinding are paired one to one; calling unbind twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous callbacks, which hold the fragment through the
    // final target parameter.
    viewA.setOnClickListener(null);
    viewA = null;
    viewB.setOnClickListener(null);
    viewB = null;
    viewC.setOnClickListener(null);
    viewC = null;
    viewD.setOnClickListener(null);
    viewD = null;
    viewE.setOnClickListener(null);
    viewE = null;
    viewF.setOnClickListener(null);
    viewF = null;
    viewG.setOnClickListener(null);
    viewG = null;
    viewH.setOnClickListener(null);
    viewH = null;
    viewI.setOnClickListener(null);
    viewI = null;
    viewJ.setOnClickListener(null);
    viewJ = null;
  }
}
