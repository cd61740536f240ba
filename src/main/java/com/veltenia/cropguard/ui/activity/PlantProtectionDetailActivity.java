/*
 * Shows recognition results as tabs, one DiseaseDetailNewFragment page per PlantDisease. The list
 * arrives as a parcelable list under the extra "data", or as a single parcelable under the same
 * key. A single item is wrapped into a one-element list. The adapter reads the plantDiseaseList
 * field for its count, pages and tab titles, so that field must be set before the adapter is
 * attached.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.ui.fragment.DiseaseDetailNewFragment;

import java.util.Collections;
import java.util.List;

public class PlantProtectionDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;


    MyPagerAdapter mPagerAdapter;
    /**
     * Stays null when neither form of the "data" extra is present. In that case no adapter is ever
     * attached, so the adapter methods never run against null.
     */
    private List<PlantDisease> plantDiseaseList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_protection_detail;
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("识别结果");
        // This read returns null when "data" holds a single item rather than a list, which is why
        // the single-item read follows it.
        plantDiseaseList = getIntent().getParcelableArrayListExtra("data");
        // Screens that open one disease send it alone under "data": it becomes the only tab.
        PlantDisease plantDisease = getIntent().getParcelableExtra("data");
        if (plantDiseaseList == null && plantDisease != null) {
            plantDiseaseList = Collections.singletonList(plantDisease);
        }
        if (plantDiseaseList != null) {
            // When no data arrives, the pager and tabs are left without an adapter and the screen
            // shows only the toolbar title.
            mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mPagerAdapter);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(viewPager);
        }

    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh fragment for the disease at that index. Pages that the state
            // adapter drops are rebuilt from the list when they are needed again.
            return DiseaseDetailNewFragment.newInstance(plantDiseaseList.get(position));
        }

        @Override
        public int getCount() {
            return plantDiseaseList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PlantDisease disease = plantDiseaseList.get(position);
            // The tab title appends the score times ten as a float with a percent sign. For
            // example, a score of 7.5 produces "(75.0%)" after the title.
            return disease.getTitle()+"("+disease.getScore()*10.0F+"%)";
        }
    }
}
