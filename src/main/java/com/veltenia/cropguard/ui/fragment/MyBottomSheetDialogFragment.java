/*
 * Bottom sheet that sorts the given crop products into four tabs and shows each tab as a
 * SelfDiagnosisFragment sharing one click listener. The products come from the constructor or,
 * after recreation, from the arguments. The listener comes from the constructor or from the host.
 * onCreateView sorts the products into per-tab lists, and MyPagerAdapter hands those lists to the
 * pages by tab name.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * The four per-tab lists are filled in onCreateView from all; each list is handed to its page.
 */
public class MyBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private List<AgriProduct> data_vegeable = new ArrayList<>();
    private List<AgriProduct> data_fruit = new ArrayList<>();
    private List<AgriProduct> data_oil = new ArrayList<>();
    private List<AgriProduct> data_eco = new ArrayList<>();
    private List<AgriProduct> all = new ArrayList<>();

    private PagerAdapter mPagerAdapter;
    /**
     * The tab order shown comes from this array; getItem matches pages to tabs by these names, not
     * by position.
     */
    private String[] names = new String[]{"蔬菜", "粮棉油", "水果", "经济作物"};

    /**
     * Passed to every tab page; it is nulled in onDestroy.
     */
    SelfDiagnosisFragment.ProductClickListener mProductClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        // Everything the sheet shows comes from this inflated layout: the pager with id container1
        // and the tab strip.
        View view = mLayoutInflater.inflate(R.layout.item_product_self, container);

        for (AgriProduct product1 : all) {
            // Products with status 2 or 3 are left out, as is any type other than 1 to 4. Type 2
            // goes to data_fruit and type 3 to data_oil.
            if (product1.getType() == 1 && product1.getStatus() != 2 && product1.getStatus() != 3) {
                data_vegeable.add(product1);
            } else if (product1.getType() == 2 && product1.getStatus() != 2 && product1.getStatus() != 3) {
                data_fruit.add(product1);
            } else if (product1.getType() == 3 && product1.getStatus() != 2 && product1.getStatus() != 3) {
                data_oil.add(product1);
            } else if (product1.getType() == 4 && product1.getStatus() != 2 && product1.getStatus() != 3) {
                data_eco.add(product1);
            }
        }
        ViewPager mViewPager = view.findViewById(R.id.container1);
        TabLayout mTabLayout = view.findViewById(R.id.tabLayout);

        // Uses the child fragment manager so the tab pages belong to the sheet and are restored
        // with it.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    public MyBottomSheetDialogFragment() {
    }

    /**
     * Holds the list as passed, for immediate use, and stores a copy of it in the arguments. The
     * products must be serializable for the arguments to be saved.
     */
    public MyBottomSheetDialogFragment(List<AgriProduct> data, SelfDiagnosisFragment.ProductClickListener productClickListener) {
        all = data;
        mProductClickListener = productClickListener;
        Bundle args = new Bundle();
        args.putSerializable("products", new ArrayList<>(data));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Recreated through the no-argument constructor, the sheet takes its products from its
        // arguments and its listener from its host, the fragment or activity that showed it. Both
        // come before super.onCreate, which restores the tabs' pages that take the listener from here.
        if (getArguments() != null) {
            all = (List<AgriProduct>) getArguments().getSerializable("products");
        }
        if (mProductClickListener == null) {
            mProductClickListener = (SelfDiagnosisFragment.ProductClickListener) (getParentFragment() != null ? getParentFragment() : getActivity());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call to getItem builds a new page around the matching list and the shared listener.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A lookup by name means that reordering the names array moves pages with their
            // titles. For example, position 1 is "粮棉油" and gets data_oil.
            if (names[position].equals("蔬菜")) {
                return new SelfDiagnosisFragment(data_vegeable, mProductClickListener);
            } else if (names[position].equals("水果")) {
                return new SelfDiagnosisFragment(data_fruit, mProductClickListener);
            } else if (names[position].equals("粮棉油")) {
                return new SelfDiagnosisFragment(data_oil, mProductClickListener);
            } else if (names[position].equals("经济作物")) {
                return new SelfDiagnosisFragment(data_eco, mProductClickListener);
            } else {
                return null;
            }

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

    /**
     * Drops the listener and the product list so the sheet holds no reference to its host once
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mProductClickListener = null;
        all = null;
    }
}
