/*
 * Shows a profile page for the user carried in a RecordUser extra. initViews reads that extra and
 * puts the user's name in the toolbar title. It then picks a profile fragment from the user's type
 * string and commits it with commitNow into the container.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.ui.fragment.nearuser.CaiGouUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.ExpertUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.FfzbUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.HzsUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.NhzUserFragment;
import com.veltenia.utillibrary.Utils.AppUtil;

public class UserActivity extends BaseActivity {

    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initViews() throws Exception {
        Intent intent = getIntent();
        // The sender must put a RecordUser under the key "data".
        RecordUser data = intent.getParcelableExtra("data");
        if (AppUtil.checkNotNull(data)) {
            toolbarTitle.setText(data.getUser().getName());
        }
        String type = data.getUser().getType();
        BaseFragment fragment = null;
        // Six type strings map to five fragments; "飞防植保服务商" and "农机服务商" share FfzbUserFragment.
        switch (type) {
            case "专业合作社、家庭农场主、农业种植企业":
                fragment = new HzsUserFragment(data.getUser());
                break;
            case "农业技术服务专家":
                fragment = new ExpertUserFragment(data.getUser());
                break;
            case "飞防植保服务商":
            case "农机服务商":
                fragment = new FfzbUserFragment(data.getUser());
                break;
            case "农药化肥种子服务商":
                fragment = new NhzUserFragment(data.getUser());
                break;
            case "农产品采购企业":
                fragment = new CaiGouUserFragment(data.getUser());
                break;
        }
        // Any other type, such as "种植大户" or "普通农户", leaves fragment null, so nothing is committed
        // and the container stays empty.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
