/*
 * Signs up a new account by phone number. Tapping the code button checks the phone format and
 * opens a dialog; its picture code comes from UserPresenter.imageCode, and the typed picture code
 * is sent with the phone to verifyImageYzm. A success reply closes the dialog and starts a
 * 60-second countdown on the button. Tapping register checks the agreement box, the code in
 * fillYzm and the password in that order, then calls register with a share id from preferences and
 * a JSON of the last location fix. The presenter answers through the IUserView callbacks, and
 * registerSuccess stores the user and then leaves the screen.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.util.LocationUtil;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends com.veltenia.cropguard.service.base.BaseActivity implements IUserContract.IUserView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone)
    AppCompatEditText phone;
    @BindView(R.id.fillYzm)
    AppCompatEditText fillYzm;
    @BindView(R.id.yzm)
    Button yzmButton;
    @BindView(R.id.password)
    AppCompatEditText password;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.radio)
    RadioButton radioButton;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.xieyi_user)
    TextView xieyi_user;
    /**
     * Tracks the radio button's checked state so the click listener can flip it both ways, since a
     * plain RadioButton cannot be unchecked by tapping it; the register check itself reads
     * radioButton.isChecked().
     */
    private boolean radioCheck = false;
    @InjectPresenter
    UserPresenter userPresenter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    /**
     * dialog and imageYzm are assigned only when the code button is tapped with a valid phone, so
     * verifyImageYzmSuccess and imageCodeSuccess expect that dialog to have been opened first.
     */
    Dialog dialog;
    /**
     * Holds the countdown subscription handed over in onSubscribe.
     */
    private Disposable disposable;
    ImageView imageYzm;
    String yzmImage = "";
    @BindView(R.id.logo)
    ImageView logo;

    String tel = "";

    /**
     * Both coordinates stay 0 until the first location fix arrives; register treats a latitude of
     * 0 as having no fix.
     */
    float latitude;

    float longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Only one fix is wanted: the listener copies the coordinates into the fields and stops
        // the updates.
        final LocationUtil locationUtil = LocationUtil.getInstance(getApplicationContext());
        locationUtil.start();
        locationUtil.setOnLocationListener(new LocationUtil.OnLocationListener() {
            @Override
            public void receiverLocation(BDLocation location) {
                longitude = (float) location.getLongitude();
                latitude = (float) location.getLatitude();

                // Stopping here keeps the first fix; later positions are never recorded.
                locationUtil.stop();
            }
        });

        radioButton.setOnClickListener((view) -> {
            if (radioCheck) {
                radioButton.setChecked(false);
                radioCheck = false;
            } else {
                radioButton.setChecked(true);
                radioCheck = true;
            }
        });
    }

    //验证图形验证码回调
    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {
        // A code of 1 means the picture code was accepted; any other code shows the server's
        // message and leaves the dialog open for another try.
        if (data.getCode()==1){
            dialog.dismiss();
            // interval emits 0, 1, 2, … one second apart, take(61) keeps 0 through 60, and the map
            // turns them into 60 down to 0. The button shows 60 after the first second and 0 after
            // about 61 seconds, then completes.
            Observable.interval(1, TimeUnit.SECONDS).take(61)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return 60 - aLong;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            // The button is disabled as soon as the countdown subscribes, so a
                            // second request cannot start while it runs.
                            yzmButton.setClickable(false);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            yzmButton.setText(aLong+"");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the button is enabled again but keeps the last number
                            // shown, because only onComplete restores the label.
                            yzmButton.setClickable(true);
                        }

                        @Override
                        public void onComplete() {
                            yzmButton.setClickable(true);
                            yzmButton.setText("验证码");
                        }
                    });
        }else{
            toast(data.getMsg());
        }
    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void updateSuccess(User user) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void getUserByIdSuccess(User user) {

    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    public void registerSuccess(final User user) {
        // The user is saved under the name and key "user" before leaving, so it persists whichever
        // branch follows.
        MyUtils.saveBeanByFastJson(this, "user", "user", user);
        // A user with a type set goes back to the caller as result code 8 with the user in the
        // "data" extra. A user without a type is sent to UserInfoActivity instead.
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


    //图形验证码
    @Override
    public void imageCodeSuccess(ResponseBody body) {
        // If the body cannot be decoded, decodeStream gives null and the previous picture stays in
        // the dialog.
        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
        if (bitmap != null) {
            imageYzm.setImageBitmap(bitmap);
        }
    }


    @Override
    public void onFail(String message) {
        // Blank or whitespace-only failure messages are dropped, so no empty toast appears.
        if (StringUtils.isNotBlank(message)) {
            toast(message);
        }
    }

    @OnClick({R.id.register, R.id.yzm, R.id.xieyi,R.id.xieyi_user})
    public void onClick(View view) {
        // The phone field is read on every click, including the agreement links, and the same tel
        // value is later used by the dialog's confirm button.
        tel = phone.getText().toString();
        switch (view.getId()) {
            case R.id.yzm://获取短信验证码
                if (checkPhone(tel)) {
                    // A new dialog and a new picture code request are made on each tap, and dialog
                    // is replaced by the newest one.
                    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.item_yzm, null);
                    dialog = MyDialog.showDialog(this, dialogView, true, 0.7f, 0f);
                    imageYzm = dialogView.findViewById(R.id.yzmImage);
                    EditText fileEdi = dialogView.findViewById(R.id.yzmImageEdi);
                    Button button = dialogView.findViewById(R.id.yes);
                    //图形验证码获取
                    userPresenter.imageCode();

                    //图形验证码验证
                    button.setOnClickListener((v) -> {
                        // The confirm button sends tel as it stood when the dialog was opened,
                        // unless another click has re-read the field since.
                        yzmImage = fileEdi.getText().toString();
                        if (StringUtils.isBlank(yzmImage)) {
                            toast("请输入验证码");
                        } else {
                            userPresenter.verifyImageYzm(tel, yzmImage);
                        }
                    });
                } else {
                    toast("电话格式错误");
                }
                break;

            case R.id.register://注册账号
                if (checkPhone(tel)) {
                    String pwd = password.getText().toString().trim();
                    String yzm = fillYzm.getText().toString().trim();
                    // The checks stop at the first failure, each showing its own toast: agreement
                    // box, then code, then password.
                    if (!radioButton.isChecked()) {
                        toast("请勾选同意按钮!");
                        return;
                    }

                    if (StringUtils.isBlank(yzm)) {
                        toast("请输入手机验证码");
                        return;
                    }

                    if (StringUtils.isBlank(pwd)) {
                        toast("请输入密码");
                        return;
                    }

                    //shareId
                    int shareId = AppUtil.getIntPreferencesInfo(getContext(), "SP_SHARE_USER_ID");

                    JSONObject jsonObject = new JSONObject();
                    // Without a fix the JSON stays empty and serialises as "{}"; with one, for
                    // example 30.5 and 114.3, both fields are sent.
                    if (0 != latitude) {
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                    }

                    userPresenter.register(tel, yzm, pwd, shareId, jsonObject.toJSONString());

                } else {
                    toast("电话格式错误");
                }
                break;
            case R.id.xieyi:
                Intent intent = new Intent(getContext(), XieYiActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.xieyi_user:
                Intent intent1 = new Intent(getContext(), XieYiActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Accepts exactly 11 digits, starting with 1 and then 3–9. For example, "13812345678" passes,
     * "12812345678" fails on the second digit and "1381234567" is one digit short; empty input
     * returns false before the regex.
     */
    private boolean checkPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            return phoneNumber.matches("[1][3456789]\\d{9}");
        }
    }
}
