/*
 * Shows the full detail of one PlantDisease passed as the "data" parcelable extra. Its title goes
 * into the toolbar, and a DiseaseDetailNewFragment built from the record fills the container. When
 * AppUtil.checkNotNull rejects the extra, the screen stays without a title or fragment.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailNewFragment;
import com.veltenia.utillibrary.Utils.AppUtil;

/**
 * 图谱展示结果详细界面
 */
public class TuPuResultDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout frameLayout;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tu_pu_result_detail;
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The key must match the one TuPuResultActivity uses when starting this screen.
        PlantDisease data = intent.getParcelableExtra("data");
        if (AppUtil.checkNotNull(data)) {
            toolbarTitle.setText(data.getTitle());
            DiseaseDetailNewFragment fragment = DiseaseDetailNewFragment.newInstance(data);

            // A fragment is added only when the container holds none yet, so a restore after
            // recreation, which brings back the earlier fragment, does not stack a second copy.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }

        }

    }
}
