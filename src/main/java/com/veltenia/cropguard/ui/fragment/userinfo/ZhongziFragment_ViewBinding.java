/*
 * Connects ZhongziFragment's view fields and click handler to views found under a given root, and
 * detaches them again. The constructor looks up each required view by id, casts it into the
 * matching target field and, for each of the six clickable ids, keeps the view in its own field
 * and sets a debouncing listener that forwards the click to onViewClicked. unbind clears the
 * target's fields and those listeners, and may run only once.
 */
package com.veltenia.cropguard.ui.fragment.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltenia.cropguard.R;

public class ZhongziFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a second call.
     */
    private ZhongziFragment target;

    /**
     * Each of these fields holds one clickable view, so unbind can remove its listener later.
     */
    private View view7f080068;

    private View view7f0802c4;

    private View view7f0801e3;

    private View view7f0804c3;

    private View view7f080067;

    private View view7f0803ca;

    /**
     * Every lookup here is required, so a layout missing one of these ids fails during binding
     * instead of leaving a null field.
     */
    public ZhongziFragment_ViewBinding(final ZhongziFragment target, View source) {
        this.target = target;

        View view;
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEditText'", EditText.class);
        target.enterpriseNameEditText = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseNameEditText'", EditText.class);
        // The address view serves both as the addressButton field and as a click source, so it is
        // looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.address, "field 'addressButton' and method 'onViewClicked'");
        target.addressButton = Utils.castView(view, R.id.address, "field 'addressButton'", Button.class);
        view7f080068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.nongyao, "field 'nongyaoTextView' and method 'onViewClicked'");
        target.nongyaoTextView = Utils.castView(view, R.id.nongyao, "field 'nongyaoTextView'", TextView.class);
        view7f0802c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.huafei, "field 'huafeiTextView' and method 'onViewClicked'");
        target.huafeiTextView = Utils.castView(view, R.id.huafei, "field 'huafeiTextView'", TextView.class);
        view7f0801e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhongzi, "field 'zhongziTextView' and method 'onViewClicked'");
        target.zhongziTextView = Utils.castView(view, R.id.zhongzi, "field 'zhongziTextView'", TextView.class);
        view7f0804c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The photo grid is only bound as a field; its taps are handled by the adapter set in
        // initViews.
        target.imagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.imagesRecyclerView, "field 'imagesRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addlicense, "field 'addlicense' and method 'onViewClicked'");
        target.addlicense = Utils.castView(view, R.id.addlicense, "field 'addlicense'", ImageView.class);
        view7f080067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.introEditText = Utils.findRequiredViewAsType(source, R.id.intro, "field 'introEditText'", EditText.class);
        // Submit has no field on the fragment; the view is kept here only so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        view7f0803ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Clears the fragment's view fields first, then removes every listener, so nothing keeps a
     * reference to the fragment or its views after unbinding.
     */
    @Override
    public void unbind() {
        ZhongziFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEditText = null;
        target.enterpriseNameEditText = null;
        target.addressButton = null;
        target.nongyaoTextView = null;
        target.huafeiTextView = null;
        target.zhongziTextView = null;
        target.imagesRecyclerView = null;
        target.addlicense = null;
        target.introEditText = null;

        view7f080068.setOnClickListener(null);
        view7f080068 = null;
        view7f0802c4.setOnClickListener(null);
        view7f0802c4 = null;
        view7f0801e3.setOnClickListener(null);
        view7f0801e3 = null;
        view7f0804c3.setOnClickListener(null);
        view7f0804c3 = null;
        view7f080067.setOnClickListener(null);
        view7f080067 = null;
        view7f0803ca.setOnClickListener(null);
        view7f0803ca = null;
    }
}
