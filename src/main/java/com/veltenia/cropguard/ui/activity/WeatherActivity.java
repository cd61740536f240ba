/*
 * Shows three weather pages as tabs, each a WeatherFragment holding one Weather object. initData
 * sorts the list from the "data" extra into three fields by type, and the pager adapter maps each
 * tab title to one of those fields. getItem reads the fields when a page is created, so each page
 * gets whatever value its field holds at that moment.
 */
package com.veltenia.cropguard.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.Weather;
import com.veltenia.cropguard.ui.fragment.WeatherFragment;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends com.veltenia.cropguard.service.base.BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.ViewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Weather qdlWeather;
    private Weather threeWeather;
    private Weather tenWeather;
    /**
     * The order of entries sets the tab order, and getItem matches on these exact strings.
     */
    private List<String> titles = new ArrayList<String>();
    MyPagerAdapter myPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("天气预警");
        titles.add("强对流天气");
        titles.add("未来3天");
        titles.add("未来10天");
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED gives all three tabs equal width with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        ArrayList<Weather> weathers=getIntent().getParcelableArrayListExtra("data");
        // A null extra leaves all three fields null, so every page is created with null.
        if (AppUtil.checkNotNull(weathers)) {
            for (Weather weather : weathers) {
                // Type 1 fills qdlWeather, type 2 fills threeWeather, and any other type fills
                // tenWeather. If two items share a type, the later one wins.
                int type=weather.getType();
                if (type==1) {
                    qdlWeather=weather;
                }else if (type==2) {
                    threeWeather=weather;
                }else {
                    tenWeather=weather;
                }
            }
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Matches by title rather than position, so reordering titles keeps the mapping; any
            // title not matching the first two literals falls through to tenWeather.
            if ("强对流天气".equals(titles.get(position))) {
                // The field is null if no Weather of that type arrived, and the fragment then
                // receives null.
                return new WeatherFragment(qdlWeather);
            }else if ("未来3天".equals(titles.get(position))) {
                return new WeatherFragment(threeWeather);
            }else {
                return new WeatherFragment(tenWeather);
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it removes and re-adds each page.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
