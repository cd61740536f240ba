/*
 * Hosts a two-tab daily market-quotes screen: a ViewPager backed by a state-saving fragment
 * adapter, with a TabLayout that mirrors it. The names array alone sets the page count, the tab
 * titles and which fragment each page creates, so its order sets the tab order.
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
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.ChanDiFragment;
import com.veltenia.cropguard.ui.fragment.PfscFragment;

public class Mrhq2Activity extends BaseActivity {

    private PagerAdapter mPagerAdapter;
    /**
     * Entries must match the strings tested in getItem exactly; an entry without a matching branch
     * makes getItem return null.
     */
    private String[] names = {"批发市场行情","产地行情"};

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mrhq2;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("每日行情");
        setStatusBarColor(getResources().getColor(R.color.main));
        toolbarSubtitle.setText("");

        mPagerAdapter = new MyPagerAdapter1(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs take their labels from getPageTitle and follow swipes; fixed mode spreads the two
        // tabs across the full width.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }


    public class MyPagerAdapter1 extends FragmentStatePagerAdapter {

        public MyPagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Chooses by title text rather than by position, so reordering names reorders the
            // pages without touching this method. Each call creates a new fragment, and
            // FragmentStatePagerAdapter keeps saved state for the pages it destroys.
            if (names[position].equals("批发市场行情")) {
                return new PfscFragment();
            }
            else if (names[position].equals("产地行情")) {
                return new ChanDiFragment();
            }

            return null;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }
    }
}
