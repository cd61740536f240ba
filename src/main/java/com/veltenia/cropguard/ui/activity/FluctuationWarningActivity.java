/*
 * Shows weekly and monthly price-change warning pages for one province and one product category,
 * with a right-hand drawer to pick both. The province comes from saved preferences and the
 * category from the field defaults. Taps in the drawer only change the parentName, parentId and
 * province fields. The submit button then updates the toolbar title and makes the pager rebuild
 * its fragments with those values. The category grid is built locally and the province grid comes
 * from a cached network request; both go through the shared initAdapter.
 */
package com.veltenia.cropguard.ui.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.fragment.MonthFragment;
import com.veltenia.cropguard.ui.fragment.WeekFragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 说明：涨跌预警
 * 周涨跌预警,月涨跌预警
 */
public class FluctuationWarningActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.typeRecycler)
    RecyclerView typeRecycler;
    @BindView(R.id.provinceRecycler)
    RecyclerView provinceRecycler;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Category id passed to both fragments. The value 1 goes with the default parentName, matching
     * the mapping in initAdapter.
     */
    private int parentId = 1;// 父级ID
    private String parentName = "蔬菜";// id名字
    /**
     * Province label used in the title, in the fragment arguments and to preselect the province
     * grid. Drawer taps reassign it, and submit applies it.
     */
    private String province;
    private MyPagerAdapter myPagerAdapter;// 适配器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fluctuation_warning;
    }

    /**
     * Page titles. getItem compares against these exact strings, so a title that matches neither
     * comparison there falls back to a WeekFragment.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        province = AppUtil.getStringPreferencesInfo(this, Constant.SP_PROVINCE);
        // Without a saved province the nationwide label "全国" is used. Otherwise the saved value
        // goes through AppUtil.changeProvince, the same conversion applied to fetched province
        // names, so indexOf in initAdapter can match it.
        if (StringUtils.isBlank(province)) {
            province = "全国";
        } else {
            province = AppUtil.changeProvince(province);
        }
        toolbarTitle.setText(province + "-" + parentName);
        toolbarSubtitle.setText("筛选");
        toolbarSubtitle.setOnClickListener(v -> {
            // Only VIP users can use the filter drawer, and the same label both opens and closes
            // it.
            if (MyUtils.isVip(getContext())) {
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.openDrawer(Gravity.RIGHT);
                } else {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            } else {
                toast("需要开通会员使用此功能");
            }
        });

        titles.add("周涨跌预警");
        titles.add("月涨跌预警");

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);

        tab.setupWithViewPager(viewPager);
        tab.setTabMode(TabLayout.MODE_FIXED);

        // Uses reflection to set DrawerLayout's private mMinDrawerMargin to 120dp in pixels, so
        // the open drawer leaves that width of the page uncovered. If the field lookup or the set
        // fails, the exception is printed and the default margin stays.
        try {
            Field field = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            field.setAccessible(true);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            field.set(drawer, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applies the pending drawer picks: the title is updated and the drawer closed. Because
        // getItemPosition returns POSITION_NONE, notifyDataSetChanged drops the current pages, and
        // getItem builds new fragments from the current province and parentId.
        submit.setOnClickListener(v -> {
            toolbarTitle.setText(province+"-"+parentName);
            drawer.closeDrawer(Gravity.RIGHT);
            myPagerAdapter.notifyDataSetChanged();
        });

        initTypeView();

        initProvince();
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets province and parentId when it is constructed, so it reflects the
            // field values at the moment the pager asks for that page.
            if ("周涨跌预警".equals(titles.get(position))) {
                return new WeekFragment(province, parentId);
            } else if ("月涨跌预警".equals(titles.get(position))) {
                return new MonthFragment(province, parentId);
            }
            return new WeekFragment(province, parentId);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every existing page as stale on each notifyDataSetChanged, which forces it to
            // be recreated instead of reused.
            return POSITION_NONE;
        }

    }

    @Override
    protected Toolbar getToolBar() {
        return this.toolbar;
    }


    private void initTypeView() {
        List<String> list = new ArrayList<>();
        list.add("蔬菜");
        list.add("果品");
        list.add("粮油");
        list.add("水产品");
        list.add("畜产品");

        // whichData 1 marks the category grid. initAdapter preselects index 0 for it, which is
        // "蔬菜" and matches the default parentName.
        initAdapter(typeRecycler, list, 1);
    }

    private void initProvince() {
        MyRetrofitHelper.getCacheRetrofit(this)
                .create(ApiService.class)
                .province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only code 1 fills the province grid. Any other code, or an error (which is
                    // only printed), leaves the grid empty.
                    if (data.getCode() == 1) {
                        List<String> provinces = new ArrayList<>();
                        for (Province p : data.getData()) {
                            provinces.add(AppUtil.changeProvince(p.getProvince()));
                        }
                        initAdapter(provinceRecycler, provinces, 2);
                    }
                }, Throwable::printStackTrace);
    }

    private void initAdapter(RecyclerView recyclerView, List<String> provinces, int whichData) {
        MultiAdapter<String> multiAdapter = new MultiAdapter<String>(this, provinces) {
            @Override
            public void convert(MultiViewHolder holder, String item, int position) {
                holder.setText(R.id.name, item);
            }
        };
        // The category grid always highlights position 0. The province grid highlights the current
        // province's index, which is -1 when that name is not among the fetched names.
        multiAdapter.setPositionAndBackgroundDrawable(whichData == 2 ? provinces.indexOf(province) : 0, R.drawable.round, R.drawable.round_unselect, R.id.name);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(multiAdapter);
        // A tap moves the highlight and updates the fields at once, but nothing reloads until
        // submit. For example, tapping "粮油" sets parentName to "粮油" and parentId to 66. A label
        // missing from the switch changes parentName but keeps the previous parentId.
        multiAdapter.setOnClickListener(position -> {
            multiAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
            String str = provinces.get(position);
            log(str);
            if (whichData == 1) {//代表农产品类型
                parentName = str;
                switch (str) {
                    case "蔬菜":
                        parentId = 1;
                        break;

                    case "粮油":
                        parentId = 66;
                        break;

                    case "水产品":
                        parentId = 90;
                        break;

                    case "畜产品":
                        parentId = 122;
                        break;

                    case "果品":
                        parentId = 35;
                        break;

                    default:
                        break;
                }
            } else if (whichData == 2) {//代表省份
                province = str;
            }
        }, true);
    }

}
