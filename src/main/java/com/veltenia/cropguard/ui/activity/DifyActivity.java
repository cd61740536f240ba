/*
 * Wires a one-screen question form. The send button hands the input and output views to
 * DifyFragment1.ask, so this activity keeps no request logic of its own.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.DifyFragment1;

/**
 * AI问答: the typed question goes to greenai/mgc, and its answer is shown below (as in DifyFragment1).
 */
public class DifyActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.show)
    TextView show;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dify;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("AI问答");
        // Each tap sends whatever the field holds at that moment. ask is called statically with
        // this activity's views, so no fragment instance is needed.
        send.setOnClickListener(v -> DifyFragment1.ask(editText, show));
    }

    /**
     * Nothing is loaded up front; the screen waits until send is tapped.
     */
    @Override
    protected void initData() {
    }
}
