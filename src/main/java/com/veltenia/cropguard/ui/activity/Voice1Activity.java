/*
 * Hosts the "AI问答" screen, whose content is DifyFragment1 placed in the container. The activity
 * itself only sets the toolbar title and makes sure the fragment is added only once.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.DifyFragment1;

public class Voice1Activity extends BaseActivity {

    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.container) FrameLayout frameLayout;

    FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initViews() throws Exception {
        fragmentManager=getSupportFragmentManager();
        // After recreation the FragmentManager restores the earlier DifyFragment1 into the
        // container, so adding again would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commit() schedules the change, so the fragment is attached later on the main thread
        // rather than before initViews returns.
        transaction.add(R.id.container, DifyFragment1.newInstance()).commit();
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("AI问答");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
