/*
 * Menu screen with a fixed title and two tappable views. onViewClicked is bound by ButterKnife to
 * both ids and opens NongYaoSearchActivity or ZhongZiSearchActivity, depending on which view was
 * tapped.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

public class FYZZActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("农药种子");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fyzz;
    }

    @OnClick({R.id.yaoping, R.id.zhongzi})
    public void onViewClicked(View view) {
        // Only the two ids listed in the annotation reach this handler. Any other id would match
        // no case and do nothing.
        switch (view.getId()) {
            case R.id.yaoping:
                jumpActivity(NongYaoSearchActivity.class);
                break;
            case R.id.zhongzi:
                jumpActivity(ZhongZiSearchActivity.class);
                break;
        }
    }
}
