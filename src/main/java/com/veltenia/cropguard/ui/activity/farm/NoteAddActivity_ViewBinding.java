/*
 * Binds NoteAddActivity's toolbar, the toolbar title, the title, type and content inputs, the
 * photo view and the save button to views found by id, and clears all seven fields on unbind.
 */
package com.veltenia.cropguard.ui.activity.farm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class NoteAddActivity_ViewBinding implements Unbinder {
  private NoteAddActivity target;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view.
   */
  public NoteAddActivity_ViewBinding(NoteAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteAddActivity_ViewBinding(NoteAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // The image view must exist under this id even before any photo is taken, since every lookup
    // here is required.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    NoteAddActivity target = this.target;
    // Throws on a second unbind; target is nulled before the fields so a repeat call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.title = null;
    target.type = null;
    target.content = null;
    target.image = null;
    target.save = null;
  }
}
