/*
 * Shows a fixed layout and sets only its toolbar title in code; it reads no intent data and loads
 * nothing.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

/**
 * An example of a traceability record, as a picture.
 */
public class SuYuanDemoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void initViews() {
        toolbarTitle.setText("溯源示例");
    }

    /**
     * Empty, because the screen has no data to fetch.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_su_yuan_demo;
    }

    /**
     * Hands the bound toolbar to the base class.
     */
    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
