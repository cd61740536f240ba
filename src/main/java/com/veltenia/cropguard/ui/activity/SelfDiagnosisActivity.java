/*
 * Smart-diagnosis screen with category tabs. initViews sets the toolbar title and creates a
 * FragmentStatePagerAdapter whose page count and tab titles come from the four-entry names array.
 * It also switches the tab strip to scrollable mode. The presenter field can be read through
 * getSelfDiagnosisPresenter.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.presenter.SelfDiagnosisPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelfDiagnosisActivity extends com.veltenia.cropguard.service.base.BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.tabLayout)
    TabLayout mTab;
    @BindView(R.id.container)
    ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private SelfDiagnosisPresenter selfDiagnosisPresenter;
    private List<AgriProduct> agriProducts = new ArrayList<>();
    private List<AgriProduct> data_vegeable = new ArrayList<AgriProduct>();
    private List<AgriProduct> data_fruit = new ArrayList<AgriProduct>();
    private List<AgriProduct> data_oil = new ArrayList<AgriProduct>();
    private List<AgriProduct> data_eco = new ArrayList<AgriProduct>();
    /**
     * The array order is the tab order: position 0 is "蔬菜" and position 3 is "经济作物". getCount
     * returns its length, 4, so getPageTitle only sees indexes 0–3.
     */
    private String[] names = new String[]{"蔬菜", "粮棉油", "水果", "经济作物"};//初始化各类型的标签名数组


    @Override
    protected void initViews() {
        toolbarTitle.setText("智能诊断");
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // Scrollable mode lets the tabs scroll sideways at their natural width rather than being
        // squeezed to fit the screen.
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * Returns the selfDiagnosisPresenter field as it stands.
     */
    public SelfDiagnosisPresenter getSelfDiagnosisPresenter() {
        return selfDiagnosisPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_diagnosis;
    }


    /**
     * A FragmentStatePagerAdapter keeps only the saved state of pages that move out of range, not
     * the fragment objects themselves.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }

        @Override
        public Fragment getItem(int index) {
            return null;
        }
    }
}
