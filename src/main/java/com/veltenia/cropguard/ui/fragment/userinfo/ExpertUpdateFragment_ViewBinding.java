/*
 * Binds the expert update fragment's views by id and sends clicks on the address and submit
 * buttons to its onViewClicked. The constructor looks up each required view, and a missing view or
 * one of the wrong type throws. DebouncingOnClickListener drops clicks that follow too closely on
 * a previous one. unbind clears the fragment's fields and the two listeners, and a second call
 * throws.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ExpertUpdateFragment_ViewBinding implements Unbinder {
    private ExpertUpdateFragment target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view7f0803ca;
    private View view7f080068;

    public ExpertUpdateFragment_ViewBinding(final ExpertUpdateFragment target, View source) {
        this.target = target;

        View view;
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
        target.introEditText = Utils.findRequiredViewAsType(source, R.id.intro, "field 'introEditText'", EditText.class);
        target.goodatEditText = Utils.findRequiredViewAsType(source, R.id.goodat, "field 'goodatEditText'", EditText.class);
        // The address view serves as both a field and a click target, so it is found once, then
        // cast and given a listener.
        view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
        target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
        view7f080068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
        // Submit is only a click target and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        view7f0803ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExpertUpdateFragment target = this.target;
        // The target is nulled first, so any further unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEditText = null;
        target.introEditText = null;
        target.goodatEditText = null;
        target.addressButton = null;
        target.imagesRecyclerView = null;

        view7f080068.setOnClickListener(null);
        view7f080068 = null;
        view7f0803ca.setOnClickListener(null);
        view7f0803ca = null;
    }
}
