/*
 * Binds one RecyclerView into SelfDiagnosisListActivity and clears it in unbind.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class SelfDiagnosisListActivity_ViewBinding implements Unbinder {
  private SelfDiagnosisListActivity target;

  public SelfDiagnosisListActivity_ViewBinding(SelfDiagnosisListActivity target) {
    // The root is the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelfDiagnosisListActivity_ViewBinding(SelfDiagnosisListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if recyclerView is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws because target was nulled.
   */
  @Override
  public void unbind() {
    SelfDiagnosisListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
