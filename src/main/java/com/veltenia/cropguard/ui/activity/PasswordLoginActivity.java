/*
 * Handles login by phone number and password. The login button checks, in order, that the
 * agreement button is ticked, that the phone is non-blank and that the password is non-blank, then
 * passes both to the injected UserPresenter. The presenter reports back through the IUserView
 * callbacks, and only loginSuccess and onFail do anything on this screen. On success the user is
 * stored, then either returned to the caller with result code 8 or, when it has no type, sent on
 * to UserInfoActivity.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class PasswordLoginActivity extends BaseActivity implements IUserContract.IUserView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.phone)
    AppCompatEditText phone;
    @BindView(R.id.password)
    AppCompatEditText password;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.radio)
    RadioButton radioButton;

    /**
     * Tracks the radio button's checked state. A RadioButton outside a group only checks itself on
     * click, so the listener uses this flag to untick it again.
     */
    private boolean radioCheck = false;
    @InjectPresenter
    UserPresenter userPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        toolbarSubtitle.setText("注册");
        toolbarSubtitle.setOnClickListener(v -> {
            jumpActivity(RegisterActivity.class);
        });
        radioButton.setOnClickListener(v -> {
            if (radioCheck) {
                radioButton.setChecked(false);
                radioCheck = false;
            } else {
                radioButton.setChecked(true);
                radioCheck = true;
            }
        });
        login.setOnClickListener(v -> {
            // Each failed check shows its own toast and returns before the presenter is called.
            if (!radioButton.isChecked()) {
                toast("请勾选同意按钮!");
                return;
            }
            String tel = phone.getText().toString();
            String pwd = password.getText().toString();
            if (StringUtils.isBlank(tel)) {
                toast("请输入手机号码");
                return;
            }
            if (StringUtils.isBlank(pwd)) {
                toast("请输入密码");
                return;
            }
            userPresenter.passwordLogin(tel, pwd);
        });
    }

    /**
     * These callbacks are required by IUserView but do nothing on this screen.
     */
    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody responseData) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void loginSuccess(User user) {
        // The user is saved before the branch, so both paths leave it stored under the "user" key.
        MyUtils.saveBeanByFastJson(this, "user", "user", user);
        // A user with a type is returned in the "data" extra with result code 8. The caller only
        // receives it if it started this screen for a result. A user without a type goes to
        // UserInfoActivity instead. Both paths finish this screen.
        if (AppUtil.checkNotNull(user.getType())) {
            Intent intent = new Intent();
            intent.putExtra("data", user);
            setResult(8, intent);
            finish();
        } else {
            startActivity(new Intent(getContext(), UserInfoActivity.class));
            finish();
        }
    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {

    }

    @Override
    public void updateSuccess(User user) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }

    @Override
    public void onFail(String message) {
        // Blank messages are dropped without a toast.
        if (StringUtils.isNotBlank(message)) {
            toast(message);
        }
    }

    /**
     * Both agreement links open XieYiActivity. The "type" extra (1 or 2) selects which document it
     * shows.
     */
    @OnClick({R.id.xieyi, R.id.xieyi_user})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.xieyi:
                intent = new Intent(getContext(), XieYiActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.xieyi_user:
                intent = new Intent(getContext(), XieYiActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
