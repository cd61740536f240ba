/*
 * Activity whose overrides return layout id 0 and no toolbar, with both setup hooks left empty.
 */
package com.veltenia.cropguard.ui.activity;

import androidx.appcompat.widget.Toolbar;

public class ResultActivity extends com.veltenia.cropguard.service.base.BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected void initData() {

    }
}
