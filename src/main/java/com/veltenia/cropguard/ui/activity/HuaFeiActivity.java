package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.HuaFeiFragment;

/**
 * 说明：化肥市场分析
 */
public class HuaFeiActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    String[] titles = {"化肥市场分析"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hua_fei;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("化肥市场分析");

        // The page is a single fragment in R.id.container. commitNow attaches it synchronously,
        // before initViews returns. replace drops the one restored on recreation, whose type is
        // lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HuaFeiFragment("化肥市场分析")).commitNow();
    }

    @Override
    protected Toolbar getToolBar() {
        return this.toolbar;
    }

    @Override
    protected void initData() {
    }
}
