/*
 * Binds a RecyclerView and the addNote image by id into the fragment and clears both on unbind; a
 * second unbind throws.
 */
package com.veltenia.cropguard.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  public NoteFragment_ViewBinding(NoteFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This binding attaches no listener to addNote; it only stores the view.
    target.addNote = Utils.findRequiredViewAsType(source, R.id.addNote, "field 'addNote'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addNote = null;
  }
}
