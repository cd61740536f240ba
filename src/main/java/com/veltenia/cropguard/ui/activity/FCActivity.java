/*
 * Hosts FC1Fragment in the container and sets a fixed toolbar title. The layout, the toolbar and
 * the setup hooks are supplied to BaseActivity through its overridden template methods.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.FC1Fragment;

public class FCActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void initViews() throws Exception {
        // After a configuration change the fragment manager restores the earlier fragment itself,
        // so this null check keeps a second copy from being stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FC1Fragment fc1Fragment = new FC1Fragment();
            // The fragment is added, not replaced, so it is only added when the container
            // holds none yet.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fc1Fragment).commit();
        }
        toolbarTitle.setText("农事指导");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fcactivity;
    }
}
