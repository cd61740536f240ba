/*
 * Binds ImageClassifyPestResultActivity's toolbar, its two toolbar texts, a name text, a content
 * container and an image. All six fields are set to null on unbind, so the activity must not use
 * them afterwards.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ImageClassifyPestResultActivity_ViewBinding implements Unbinder {
  private ImageClassifyPestResultActivity target;

  public ImageClassifyPestResultActivity_ViewBinding(ImageClassifyPestResultActivity target) {
    // Searches the decor view, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ImageClassifyPestResultActivity_ViewBinding(ImageClassifyPestResultActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // container must be a LinearLayout at id container, or binding stops with an exception.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The field imageView is filled from the id image.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageClassifyPestResultActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.toolbar = null;
    target.name = null;
    target.container = null;
    target.imageView = null;
  }
}
