/*
 * Shows a scrollable tab strip over a ViewPager, one tab per entry of the headers array. The
 * adapter picks a fragment type for each tab by comparing the tab's header text. Three headers get
 * their own dedicated fragment classes, and every other header gets the generic
 * PlantProtectionFragment, built with the header text. The contract callbacks are empty except
 * fail, which shows a toast. All loading happens inside the tab fragments.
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
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.PlantProtectionContract;
import com.veltenia.cropguard.service.entity.DiseaseGreen;
import com.veltenia.cropguard.service.entity.MyPagination;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.PlantProtectionPresenter;
import com.veltenia.cropguard.ui.fragment.PlantProtection24Fragment;
import com.veltenia.cropguard.ui.fragment.PlantProtectionCaoHaiFragment;
import com.veltenia.cropguard.ui.fragment.PlantProtectionFragment;
import com.veltenia.cropguard.ui.fragment.ZaLiangFragment;

import java.util.List;

public class PlantProtectionActivity extends BaseActivity implements PlantProtectionContract.IPlantProtectionView {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.container)
    ViewPager container;
    @InjectPresenter
    private PlantProtectionPresenter plantProtectionPresenter;
    private PagerAdapter mPagerAdapter;
    /**
     * Holds the tab titles and also the keys that getItem matches on, so renaming an entry changes
     * which fragment its tab gets. The order of entries is the tab order, and the length is the
     * tab count.
     */
    private String[] headers = {"蔬菜菌菇", "果品", "粮棉油糖", "缺素", "草害", "虫害", "二十四节气", "小杂粮"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_protection;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() {

        // The tab mode is scrollable because eight titles would not fit at fixed width.
        // setupWithViewPager must run after setAdapter, since it reads the titles and count from
        // the attached adapter.
        toolbarTitle.setText("植保大全");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        container.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(container);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSuccess(List<DiseaseGreen> list) {

    }

    @Override
    public void searchSuccess(ResponseData<MyPagination<PlantDisease>> responseData) {

    }

    @Override
    public void onSuccessByName(List<DiseaseGreen> list) {

    }

    @Override
    public void loadPlantProtectionByNameFail(String msg) {

    }

    @Override
    public void searchFail(String msg) {

    }

    /**
     * The only contract callback that reacts: the message is shown as a toast.
     */
    @Override
    public void fail(String msg) {
        toast(msg);
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that scroll off-screen and call getItem again
     * later. For that reason getItem returns a new fragment every time and keeps no cache.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String header = headers[position];
            if ("二十四节气".equals(header)) {
                return new PlantProtection24Fragment();
            } else if ("草害".equals(header)) {
                return new PlantProtectionCaoHaiFragment();
            } else if ("小杂粮".equals(header)) {
                return new ZaLiangFragment();
            }
            return new PlantProtectionFragment(header);
        }

        @Override
        public int getCount() {
            return headers.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return headers[position];
        }
    }
}
