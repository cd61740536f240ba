/*
 * Butterknife view binding for PlantDiseaseActivity. It fills the title, toolbar and container
 * fields from the root view, and unbind sets them back to null. Its ids and types must match the
 * activity's @BindView fields.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class PlantDiseaseActivity_ViewBinding implements Unbinder {
    private PlantDiseaseActivity target;

    public PlantDiseaseActivity_ViewBinding(PlantDiseaseActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PlantDiseaseActivity_ViewBinding(PlantDiseaseActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PlantDiseaseActivity target = this.target;
        // A second unbind call throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.frameLayout = null;
    }
}
