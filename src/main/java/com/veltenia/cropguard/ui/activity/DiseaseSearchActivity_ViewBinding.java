/*
 * Looks up six views of a DiseaseSearchActivity by resource id and stores them in its fields, then
 * clears those same fields on unbind. The one-argument constructor searches the activity's window
 * decor view, and the other searches a given root view. Each lookup is required, so a missing view
 * or one of the wrong type throws at construction.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class DiseaseSearchActivity_ViewBinding implements Unbinder {
  private DiseaseSearchActivity target;

  public DiseaseSearchActivity_ViewBinding(DiseaseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiseaseSearchActivity_ViewBinding(DiseaseSearchActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.historyRecyclerView, "field 'historyRecyclerView'", RecyclerView.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.resultRecyclerView, "field 'resultRecyclerView'", RecyclerView.class);
    // The history panel has view id history but is stored in the field constraintLayout; the error
    // text names the field.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.history, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DiseaseSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchText = null;
    target.submit = null;
    target.historyRecyclerView = null;
    target.resultRecyclerView = null;
    target.constraintLayout = null;
  }
}
