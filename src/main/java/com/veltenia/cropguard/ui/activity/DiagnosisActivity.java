/*
 * Sets up a three-tab screen. The layout, toolbar and title come from the BaseActivity hooks.
 * initData then gives the pager an adapter that builds a voice, knowledge-graph or symptom
 * fragment for each position, and links the tab strip to that pager. The names array sets both the
 * page count and the tab labels, so it has to stay in step with the switch in getItem.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.TezhengFragment;
import com.veltenia.cropguard.ui.fragment.TuPu1Fragment;
import com.veltenia.cropguard.ui.fragment.VoiceNewFragment;

/**
 * 智能自诊, opened by the home tab's shortcut: a spoken question, the knowledge graph's query form and
 * the diagnosis by symptoms, one tab each.
 */
public class DiagnosisActivity extends BaseActivity {

    /**
     * Tab labels in page order. Its length is the page count, so adding a label without a matching
     * case in getItem gives an extra tab showing another TezhengFragment.
     */
    private String[] names = new String[]{"语音", "知识图谱", "特征"};
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diagnosis;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("智能自诊");
    }

    @Override
    protected void initData() {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below RESUMED, so only the
        // visible tab's fragment reaches onResume.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 1 falls through to the default; with three names that is only
                // position 2.
                switch (position) {
                    case 0:
                        return new VoiceNewFragment();
                    case 1:
                        return new TuPu1Fragment();
                    default:
                        return new TezhengFragment();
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
        });
        // This has to follow setAdapter, because the tab strip takes its tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
