/*
 * Handles phone-number login with an SMS code. Asking for a code needs a valid number, then opens
 * a dialog whose image captcha is loaded and checked through UserPresenter. A successful check
 * starts a 60-second countdown on the code button. Login needs a valid number, the agreement
 * button checked and a non-blank code; it then sends the stored user id, the last location as JSON
 * and a device uuid. On success the user is saved; a user with a type returns result 8 to the
 * caller, and one without a type goes to UserInfoActivity.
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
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

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity implements IUserContract.IUserView {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.fillYzm)
    EditText fillYzm;
    @BindView(R.id.yzm)
    Button yzmButton;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.otherLogin)
    TextView otherLogin;
    @InjectPresenter
    UserPresenter userPresenter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.radio)
    RadioButton radioButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    String yzm = "";
    String yzmImage = "";
    /**
     * Refreshed from the phone field at the start of every onClick call.
     */
    String tel = "";
    /**
     * Mirrors the radio button's state; toggling it by hand lets a second tap uncheck it, which a
     * plain RadioButton does not allow.
     */
    private boolean radioCheck = false;

    @Override
    protected void initData() {
        // Location updates start here, and only the latest fix is kept as floats; a latitude of 0
        // is treated as "no fix yet" at login.
        locationUtil = LocationUtil.getInstance(getApplicationContext());
        locationUtil.start();
        locationUtil.setOnLocationListener(location -> {
            longitude = (float) location.getLongitude();
            latitude = (float) location.getLatitude();
        });

        radioButton.setOnClickListener(view -> {
            if (radioCheck) {
                radioButton.setChecked(false);
                radioCheck = false;
            } else {
                radioButton.setChecked(true);
                radioCheck = true;
            }
        });
    }

    LocationUtil locationUtil;
    float longitude;
    float latitude;

    @Override
    protected void initViews() {
    }

    @Override
    public void imageCodeSuccess(ResponseBody imageYz) {
        // If the bytes do not decode into a bitmap, the previous captcha image stays in place.
        Bitmap bitmap = BitmapFactory.decodeStream(imageYz.byteStream());
        if (bitmap != null) {
            imageYzm.setImageBitmap(bitmap);
        }
    }

    /**
     * Both fields are replaced each time the code dialog opens, and imageCodeSuccess draws into
     * the current imageYzm.
     */
    Dialog dialog;
    ImageView imageYzm;

    @OnClick({R.id.yzm, R.id.login, R.id.otherLogin, R.id.xieyi, R.id.xieyi_user})
    public void onClick(View view) {
        // The number is read before the switch, so every branch works with the current input.
        tel = phone.getText().toString();
        switch (view.getId()) {
            case R.id.xieyi_user:
                Intent privacyIntent = new Intent(getContext(), XieYiActivity.class);
                privacyIntent.putExtra("type", 2);
                startActivity(privacyIntent);
                break;
            case R.id.xieyi:
                Intent agreementIntent = new Intent(getContext(), XieYiActivity.class);
                agreementIntent.putExtra("type", 1);
                startActivity(agreementIntent);
                break;
            case R.id.otherLogin:
                // Request 9 is matched with result 8 in onActivityResult.
                startActivityForResult(new Intent(getContext(), PasswordLoginActivity.class), 9);
                break;
            case R.id.yzm:
                if (checkPhone(tel)) {
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_yzm, null);
                    dialog = MyDialog.showDialog(this, item, false, 0.7f, 0f);
                    imageYzm = item.findViewById(R.id.yzmImage);
                    // This local field is the dialog's captcha input; it hides the screen's code
                    // field of the same name inside this branch.
                    final EditText fillYzm = item.findViewById(R.id.yzmImageEdi);
                    fillYzm.setFocusable(true);
                    fillYzm.setFocusableInTouchMode(true);
                    fillYzm.requestFocus();
                    Button yes = item.findViewById(R.id.yes);
                    Button cancel1 = item.findViewById(R.id.cancel1);
                    // The image is requested only after imageYzm is assigned, so the response has
                    // a view to fill.
                    userPresenter.imageCode();
                    yes.setOnClickListener(view1 -> {
                        yzmImage = fillYzm.getText().toString();
                        if (StringUtils.isBlank(yzmImage)) {
                            toast("请输入验证码");
                            return;
                        }
                        // The captcha is checked together with the phone number, and the result
                        // arrives in verifyImageYzmSuccess.
                        userPresenter.verifyImageYzm(tel, yzmImage);
                    });

                    cancel1.setOnClickListener(view1 -> dialog.dismiss());
                } else {
                    toast("电话格式错误");
                }
                break;
            case R.id.login:
                if (checkPhone(tel)) {
                    if (!radioButton.isChecked()) {
                        toast("请勾选同意按钮!");
                        return;
                    }
                    String yzm = fillYzm.getText().toString().trim();
                    if (StringUtils.isNotBlank(yzm)) {
                        // The id stored in preferences under SP_SHARE_USER_ID is sent as-is.
                        int userId = AppUtil.getIntPreferencesInfo(getContext(), "SP_SHARE_USER_ID");
                        JSONObject object = new JSONObject();
                        // Location is added only after a fix with a non-zero latitude. With no fix
                        // the object stays empty and locationJson is sent as an empty string.
                        if (0f != latitude) {
                            object.put("latitude", latitude);
                            object.put("longitude", longitude);
                        }
                        String locationJson = "";
                        if (!object.isEmpty()) {
                            locationJson = object.toJSONString();
                        }
                        String uuid = MyUtils.getUuid(this);
                        userPresenter.login(tel, yzm, userId, locationJson, uuid);
                    } else {
                        toast("请输入验证码");
                    }
                } else {
                    toast("电话格式错误");
                }
                break;
        }
    }

    /**
     * Accepts exactly 11 digits where the first is 1 and the second is 3 to 9. For example,
     * "13812345678" passes, while "12812345678" and "+8613812345678" fail, because matches() must
     * cover the whole string.
     */
    private boolean checkPhone(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        Pattern pattern1 = Pattern.compile("[1][3456789]\\d{9}");
        Matcher matcher1 = pattern1.matcher(num);
        return matcher1.matches();
    }

    /**
     * Holds the countdown subscription so that loginSuccess can stop it.
     */
    private Disposable disposable;

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> statue) {
        // Only code 1 counts as a passed captcha; any other code shows the server message and
        // leaves the dialog open.
        if (statue.getCode() == 1) {
            dialog.dismiss();
            // interval emits 0, 1, 2 and so on, one per second; take(61) with 60 - n shows 60 down
            // to 0. The first number appears after one second, and onComplete restores the button
            // about 61 seconds later.
            Observable.interval(1, TimeUnit.SECONDS)
                    .take(61).map(aLong -> 60 - aLong).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    // The button is disabled for the whole countdown, so no new captcha dialog can
                    // be opened while it runs.
                    yzmButton.setClickable(false);
                }

                @Override
                public void onNext(Long aLong) {
                    yzmButton.setText("" + aLong);
                }

                @Override
                public void onError(Throwable e) {
                    yzmButton.setClickable(true);
                }

                @Override
                public void onComplete() {
                    yzmButton.setClickable(true);
                    yzmButton.setText("验证码");
                }
            });
        } else {
            toast(statue.getMsg());
        }
    }


    @Override
    public void updateSuccess(User data) {

    }

    @Override
    public void onFail(String logmsg) {
        log(logmsg);
        toast(logmsg);
    }

    @Override
    public void registerSuccess(User data) {

    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }

    @Override
    public void loginSuccess(User data) {
        // The countdown is stopped so that it does not keep updating the button after this screen
        // finishes.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        MyUtils.saveBeanByFastJson(this, "user", "user", data);
        String type = data.getType();
        // A user with a type is passed back under "data" with result 8. A user without a type is
        // sent to UserInfoActivity, and this screen closes with no result set.
        if (AppUtil.checkNotNull(type)) {
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(8, intent);
            finish();
        } else {
            startActivity(new Intent(getContext(), UserInfoActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from password login (request 9) with result 8 closes this screen with result 8.
        if (resultCode == 8 && requestCode == 9) {
            setResult(8);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getUserByIdSuccess(User data) {

    }

    @Override
    public void updateUserHeadSuccess(User data) {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location listener is detached and the helper released, so it no longer refers to
        // this destroyed activity.
        if (locationUtil != null) {
            locationUtil.stop();
            locationUtil.setOnLocationListener(null);
            locationUtil = null;
        }
    }
}
