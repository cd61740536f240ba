/*
 * Hosts one DiseaseDetailNewFragment for a single plant disease. initData reads the PlantDisease
 * passed as the Parcelable "data" extra, puts its title in the toolbar and replaces the
 * container's content with a fragment built from it.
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
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailNewFragment;

public class PlantDiseaseActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout frameLayout;

    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The caller must supply this extra. Without it getParcelableExtra returns null and
        // getTitle throws.
        PlantDisease plantDisease = getIntent().getParcelableExtra("data");
        toolbarTitle.setText(plantDisease.getTitle());
        // replace removes any fragment already in the container before adding the new one, and
        // commit schedules the change rather than applying it at once.
        transaction.replace(R.id.container, DiseaseDetailNewFragment.newInstance(plantDisease)).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_disease;
    }

    @Override
    protected void initViews() throws Exception {

    }
}
