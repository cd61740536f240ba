/*
 * Reads a PlantDisease parcelable from the "data" extra and shows its title in the toolbar when it
 * is present. It then at once opens PlantProtectionDetailActivity with the same extra, which is
 * passed on even when it is null.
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

public class TezhengResultActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tezheng_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() throws Exception {
        PlantDisease plantDisease = getIntent().getParcelableExtra("data");

        if (plantDisease!=null){
            toolbarTitle.setText(plantDisease.getTitle());
        }


        // The detail screen is started on every creation; finish is not called, so this screen
        // stays beneath it.
        Intent intent = new Intent(this,PlantProtectionDetailActivity.class);
        intent.putExtra("data",plantDisease);


        startActivity(intent);

    }
}
