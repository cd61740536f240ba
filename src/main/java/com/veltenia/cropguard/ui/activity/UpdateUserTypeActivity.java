/*
 * Opens the profile-editing form that matches the current user's type. initViews takes the user
 * from getUser_2() and uses commitNow to put into the container one edit fragment chosen by the
 * type string, passing that user in. The "普通农户" type starts UserInfoActivity instead.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.fragment.userinfo.CaiGouUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ExpertUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.MachineryUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.StudentUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZhongziUpdateFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZzdhUpdateFragment;

public class UpdateUserTypeActivity extends BaseActivity {

    @BindView(R.id.container) FrameLayout container;

    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_type;
    }

    @Override
    protected void initViews() throws Exception {
        // A null type from getType() makes the String switch throw NullPointerException.
        User user  = getUser_2();
        toolbarTitle.setText("修改资料");

        String type = user.getType();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Several types share one form. A type not listed here leaves the container empty.
        // replace drops a form restored on recreation, which has lost its user.
        switch (type) {
            case "农产品经纪人":
            case "农产品采购企业":
                // commitNow attaches the form before initViews returns, instead of scheduling it
                // for later.
                ft.replace(R.id.container, new CaiGouUpdateFragment(user)).commitNow();
                break;
            case "专业合作社、家庭农场主、农业种植企业":
            case "种植大户":
                ft.replace(R.id.container, new ZzdhUpdateFragment(user)).commitNow();
                break;
            case "农机服务商":
            case "飞防植保服务商":
                ft.replace(R.id.container, new MachineryUpdateFragment(user)).commitNow();
                break;
            case "学生、高校老师及农业科教人员":
                ft.replace(R.id.container, new StudentUpdateFragment(user)).commitNow();
                break;
            case "农药化肥种子服务商":
                ft.replace(R.id.container, new ZhongziUpdateFragment(user)).commitNow();
                break;
            case "普通农户":
                // This type opens UserInfoActivity instead of a form; the transaction begun above
                // is never committed, so the container stays empty behind it.
                startActivity(new Intent(this,UserInfoActivity.class));
                break;
            case "农业技术服务专家":
                ft.replace(R.id.container, new ExpertUpdateFragment(user)).commitNow();
                break;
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
