/*
 * Hosts a two-tab pager for image recognition and shows a tip dialog as soon as the screen opens.
 * initViews attaches a MyPagerAdapter to the ViewPager and then links the TabLayout to it, so the
 * tab labels come from the adapter's getPageTitle. The adapter builds a PlantClassifyFragment for
 * the first entry in names and a PestClassifyFragment for any other entry. The tip dialog is built
 * by MyDialog.showDialog from an inflated layout and is closed by that layout's close image.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.veltenia.cropguard.ui.fragment.PestClassifyFragment;
import com.veltenia.cropguard.ui.fragment.PlantClassifyFragment;
import com.veltenia.cropguard.util.view.MyDialog;

public class ImageClassifyActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tab)
    TabLayout tabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab labels in display order. getCount and getPageTitle read this array, and getItem compares
     * against the first literal, so editing that text changes which fragment its tab receives.
     */
    private String[] names={"病害识别","虫害识别"};

    private PagerAdapter mPagerAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_classify;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }


    @Override
    protected void initViews() {
        toolbarTitle.setText("病虫害识别");
        // The adapter is set before setupWithViewPager so that the tabs are populated from the
        // adapter's titles at that point.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        showDialog();
    }

    private void showDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.classify_tip, null);
        Dialog dialog = MyDialog.showDialog(this,view,true,0.8f,0f);
        // The close button is looked up in the same view that was handed to the dialog, so its
        // listener acts on the content being shown.
        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }



    /**
     * Each getItem call returns a new fragment instance, and the state-saving base adapter decides
     * when to call it and when to drop pages.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 matches the first label and gets the plant fragment. Position 1 falls
            // through to the else branch and gets the pest fragment.
            if (names[position].equals("病害识别")){
                return new PlantClassifyFragment();
            }
            else
                return new PestClassifyFragment();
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
