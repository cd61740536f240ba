package com.veltenia.cropguard.ui.activity;

import androidx.appcompat.widget.Toolbar;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

/**
 * The main screen; R.id.container is the place of the home tab.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
