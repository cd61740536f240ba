/*
 * Shows recommendation results in three swipeable tabs, one per result source passed in the
 * launching Intent's extras. initData reads the voice text, the tupu position with its type,
 * province and month, and a parcelable PlantDisease list, and builds one fragment from each. The
 * nested MyPageAdapter hands those three stored fragments to the ViewPager by position, and the
 * TabLayout takes its labels from the names array through the adapter.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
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
import com.veltenia.cropguard.ui.fragment.TezhengResultFragment;
import com.veltenia.cropguard.ui.fragment.TupuFragment;
import com.veltenia.cropguard.ui.fragment.VoiceFragment;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SelfResultActivity extends BaseActivity {

    /**
     * The array length fixes the page count at three and supplies the tab titles, so its order
     * must match the cases in getItem.
     */
    private String[] names = new String[]{"语音", "知识图谱", "特征"};
    /**
     * The three page fragments are created once in initData, and the adapter returns these same
     * instances instead of building new ones.
     */
    private VoiceFragment voiceFragment;
    private TupuFragment tuPuFragment;
    private TezhengResultFragment diaFragment;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;




    @Override
    protected void initViews() {
        toolbarTitle.setText("推荐结果");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String voiceText = intent.getStringExtra("voiceText");
        String position = intent.getStringExtra("tupuPosition");
        ArrayList<PlantDisease> diseaseList= intent.getParcelableArrayListExtra("featureDiseaseResult");
        // A blank or missing extra still yields a fragment, built with null, so all three tabs are
        // always present.
        if (StringUtils.isNotBlank(voiceText)) {
            log(voiceText);
            voiceFragment = VoiceFragment.newInstance(voiceText);
        } else {
            voiceFragment = VoiceFragment.newInstance(null);
        }
        // The type, month and province extras are read only when position is non-blank; otherwise
        // all four arguments are null.
        if (StringUtils.isNotBlank(position)) {
            String type = intent.getStringExtra("tupuType");
            String month = intent.getStringExtra("month");
            String province = intent.getStringExtra("province");
            tuPuFragment = TupuFragment.newInstance(type, position, province, month);
        } else {

            tuPuFragment = TupuFragment.newInstance(null, null,null,null);

        }

        if (AppUtil.checkNotNull(diseaseList)){
            log(diseaseList.toString());
            // Only the first disease in the list reaches the fragment; any later entries are
            // logged but otherwise ignored.
            PlantDisease disease = diseaseList.get(0);

            diaFragment = new TezhengResultFragment(disease);
        }else {
            diaFragment = new TezhengResultFragment(null);
        }


        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // getPageTitle.
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_result;
    }

    class MyPageAdapter extends FragmentStatePagerAdapter {
        public MyPageAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return voiceFragment;
                case 1:

                    return tuPuFragment;
                case 2:

                    return diaFragment;
                // Not reached in practice, since getCount limits positions to 0 through 2.
                default:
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        // Always recreate pages when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
