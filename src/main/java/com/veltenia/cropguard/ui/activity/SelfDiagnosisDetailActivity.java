/*
 * Shows the diseases passed in the "diaease" intent extra as swipeable tabs, with one page per
 * disease. Each page is a SelfDiagnosisDetailFragment built from the disease's content, and each
 * tab takes the disease's title. All setup happens in onCreate after the base class has run, and
 * the pager adapter reads the diseases list on every request.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Disease;
import com.veltenia.cropguard.ui.fragment.SelfDiagnosisDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SelfDiagnosisDetailActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTab;
    @BindView(R.id.container)
    ViewPager mViewPager;

    private PagerAdapter mPagerAdapter;
    List<Disease> diseases = new ArrayList<Disease>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first, because the toolbar title, the tab layout and the view
        // pager are used right after it.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        getToolbarTitle().setText("以下病害最为相似");
        // The extra key must be spelled "diaease" exactly as the sender writes it; the list
        // received replaces the empty initial one before the adapter is created.
        diseases = intent.getParcelableArrayListExtra("diaease");
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置数据
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds one tab per page, using getPageTitle for each label, so the
        // tab count follows diseases.size().
        mTab.setupWithViewPager(mViewPager);
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_diagnosis_detail;
    }

    @Override
    protected Toolbar getToolBar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            int index = i;
            // Page i shows diseases.get(i); because getCount is the list size, i stays within
            // range, and the fragment receives only the content string.
            return SelfDiagnosisDetailFragment.newInstance(diseases.get(index).getContent());
        }

        @Override
        public int getCount() {
            return diseases.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int index = position;
            return diseases.get(index).getTitle();
        }
    }
}
