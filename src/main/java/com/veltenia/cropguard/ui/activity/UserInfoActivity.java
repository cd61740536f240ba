/*
 * Takes the user through choosing a user type and then filling the form for that type. initViews
 * shows UserTypeFragment, which calls onItemClick with a User carrying the chosen type. The "普通农户"
 * type is saved at once through userPresenter.update, while each other matched type swaps in its
 * own form fragment. When updateSuccess receives a user, it stores that user, starts MainActivity
 * and closes this screen.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.ui.fragment.userinfo.CaiGouFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ExpertFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.MachineryFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.StudentFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.UserTypeFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZhongziFragment;
import com.veltenia.cropguard.ui.fragment.userinfo.ZzdhFragment;
import com.veltenia.cropguard.util.MyUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UserInfoActivity extends BaseActivity implements UserTypeFragment.ItemClickListener, IUserContract.IUserView {

    private FragmentManager fragmentManager;
    /**
     * Holds the latest transaction; a FragmentTransaction can be committed only once, so
     * onItemClick begins a new one before each swap.
     */
    private FragmentTransaction fragmentTransaction;

    @InjectPresenter
    UserPresenter userPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        UserTypeFragment userTypeFragment = new UserTypeFragment();
        // The listener is set before the commit, so it is in place once commitNow has attached the
        // fragment.
        userTypeFragment.setItemClickListener(this::onItemClick);
        fragmentTransaction.replace(R.id.container, userTypeFragment).commitNow();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }


    @Override
    public void onItemClick(User user) {
        // A new transaction is needed because the one from initViews was already committed.
        fragmentTransaction = fragmentManager.beginTransaction();
        // A type matched by no branch falls through them all, and the current fragment stays in
        // place.
        String type = user.getType();
        Map<String, RequestBody> body = new HashMap<>();
        // Each field goes as a text/plain multipart part; the id becomes text by string
        // concatenation, e.g. 42 becomes "42".
        body.put("id", RequestBody.create(MediaType.parse("text/plain"), user.getId() + ""));
        // This type needs no further details, so only id and type are sent and no form is shown;
        // the presenter answers through this view's callbacks such as updateSuccess.
        if ("普通农户".equals(type)) {
            body.put("type", RequestBody.create(MediaType.parse("text/plain"), user.getType()));
            userPresenter.update(body, null);
        } else if ("种植大户".equals(type) || "专业合作社、家庭农场主、农业种植企业".equals(user.getType())) {
            ZzdhFragment zzdhFragment = new ZzdhFragment(user);
            fragmentTransaction.replace(R.id.container, zzdhFragment).commitNow();
        } else if ("农产品经纪人".equals(type) || "农产品采购企业".equals(type)) {
            CaiGouFragment caiGouFragment = new CaiGouFragment(user);
            fragmentTransaction.replace(R.id.container, caiGouFragment).commitNow();
        } else if ("学生、高校老师及农业科教人员".equals(type)) {
            StudentFragment studentFragment = new StudentFragment(user);
            fragmentTransaction.replace(R.id.container, studentFragment).commitNow();
        } else if ("农机服务商".equals(type) || "飞防植保服务商".equals(type)) {
            MachineryFragment machineryFragment = new MachineryFragment(user);
            fragmentTransaction.replace(R.id.container, machineryFragment).commitNow();
        } else if ("农药化肥种子服务商".equals(type)) {
            ZhongziFragment zhongziFragment = new ZhongziFragment(user);
            fragmentTransaction.replace(R.id.container, zhongziFragment).commitNow();
        } else if ("农业技术服务专家".equals(type)) {
            ExpertFragment expertFragment = new ExpertFragment(user);
            fragmentTransaction.replace(R.id.container, expertFragment).commitNow();
        }

    }

    @Override
    public void loginSuccess(User user) {
    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {
        // A null user leaves the screen as it is; otherwise the returned user replaces the saved
        // copy under the "user" key before MainActivity starts and this screen finishes.
        if (user != null) {
            MyUtils.saveBeanByFastJson(this, "user", "user", user);
            startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody data) {

    }

    @Override
    public void onFail(String s) {
        // Failures are only logged; no message is shown.
        log(s);
    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }
}
