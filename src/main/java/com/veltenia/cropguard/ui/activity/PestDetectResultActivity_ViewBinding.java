/*
 * Butterknife view binding for PestDetectResultActivity. The constructor looks up each view by id
 * and stores it in the activity's matching field, and unbind sets those fields back to null. Each
 * id and type here must match a @BindView field in the activity and a view in its layout.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PestDetectResultActivity_ViewBinding implements Unbinder {
    private PestDetectResultActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set when this
     * runs.
     */
    public PestDetectResultActivity_ViewBinding(PestDetectResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PestDetectResultActivity_ViewBinding(PestDetectResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, and the error
        // message names the field.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.detectImage, "field 'imageView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PestDetectResultActivity target = this.target;
        // The target is set to null before the fields are cleared, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarSubtitle = null;
        target.toolbar = null;
        target.imageView = null;
        target.recyclerView = null;
    }
}
