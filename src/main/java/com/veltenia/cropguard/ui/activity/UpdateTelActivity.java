/*
 * Lets the user change their phone number in two stages. Pressing the code button checks the typed
 * number, stores it in tel and opens a dialog where the presenter loads a picture code. When the
 * typed picture code is checked, verifyImageYzmSuccess closes the dialog and locks the code button
 * for a countdown. Pressing the register button then sends tel, the user ID and the code typed
 * into fillYzm through IUserService. On success it saves the returned user and closes with result
 * 5.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.IUserService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class UpdateTelActivity extends BaseActivity implements IUserContract.IUserView {

    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.phone) AppCompatEditText phone;
    @BindView(R.id.fillYzm) AppCompatEditText fillYzm;
    @BindView(R.id.yzm) Button yzmButton;

    /**
     * Picture-code dialog, replaced on every press of the code button and dismissed by
     * verifyImageYzmSuccess when the check returns code 1.
     */
    Dialog dialog;
    /**
     * Image view inside the current dialog; imageCodeSuccess draws into it, so it must be assigned
     * before userPresenter.imageCode() is called.
     */
    ImageView imageYzm;
    @InjectPresenter
    UserPresenter userPresenter;
    /**
     * Last picture code typed in the dialog, sent with tel to verifyImageYzm.
     */
    String yzmImage = "";
    private Disposable disposable;
    /**
     * Number captured on the last press of the code button; the register path checks and sends
     * this value, not a fresh read of the phone field, so edits made after that press are not
     * picked up.
     */
    String tel ="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("修改手机号");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }


    @OnClick({R.id.register, R.id.yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register:
                // An empty tel, as when the code button was never pressed, fails checkPhone and
                // shows the format-error toast.
                if(checkPhone(tel)){
                    String yzm = fillYzm.getText().toString().trim();
                    if (StringUtils.isBlank(yzm)) {
                        toast("请输入手机验证码");
                        return;
                    } else {
                        // The update goes to the service directly rather than through
                        // userPresenter; the request runs on the io scheduler and its result is
                        // handled on the main thread, where the toasts and finish() must run.
                        MyRetrofitHelper.getRetrofit().create(IUserService.class)
                                .updateUserTel(getUserID(),tel,yzm)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ResponseData<User>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(ResponseData<User> data) {
                                        // On success the returned user replaces the copy stored
                                        // under the "user" key, and result code 5 lets the
                                        // launching screen tell this outcome from a plain back
                                        // press.
                                        if (data.isSuccess()) {
                                            toast("修改成功");
                                            MyUtils.saveBeanByFastJson(getContext(), "user", "user", data.getData());
                                            setResult(5);
                                            finish();
                                        } else {
                                            toast(data.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A network or parsing failure is only printed; no toast
                                        // is shown and the screen stays open.
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }else {
                    toast("电话格式错误");
                }
                break;
            case R.id.yzm:
                tel = phone.getText().toString().trim();
                if(checkPhone(tel)){
                    // A new dialog view is inflated on each press, so the picture, input field and
                    // confirm button all belong to the dialog now shown.
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_yzm, null);
                    dialog = MyDialog.showDialog(UpdateTelActivity.this, view1, true, 0.7f, 0f);
                    imageYzm = view1.findViewById(R.id.yzmImage);
                    EditText yzmImageEdi = view1.findViewById(R.id.yzmImageEdi);
                    Button yzmImageBt = view1.findViewById(R.id.yes);
                    userPresenter.imageCode();
                    // Confirm only sends the typed picture code; the dialog stays open until a
                    // check returns code 1, so a wrong code can be retyped in place.
                    yzmImageBt.setOnClickListener(v -> {
                        yzmImage = yzmImageEdi.getText().toString();
                        if (StringUtils.isBlank(yzmImage)) {
                            toast("请输入验证码");
                            return;
                        } else {
                            userPresenter.verifyImageYzm(tel, yzmImage);
                        }
                    });
                }else {
                    toast("电话格式错误");
                }
                break;
        }
    }

    /**
     * Null or empty input returns false before the regex runs. matches() must cover the whole
     * string: a leading 1, a second digit from 3 to 9, then nine more digits. For example,
     * 13812345678 passes, while 12812345678 fails on its second digit.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return phone.matches("[1][3456789]\\d{9}");
        }
    }


    /**
     * These view callbacks are left empty; this screen asks the presenter only for imageCode and
     * verifyImageYzm.
     */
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
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {
        // Code 1 counts as a passed picture check; any other code shows the server message and
        // keeps the dialog open for another try.
        if (data.getCode() == 1) {
            dialog.dismiss();
            // 60-second countdown on the code button
            Observable.interval(1, TimeUnit.SECONDS).take(61).map(aLong -> 60 - aLong)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The button is locked at subscription, before the first tick, so the code
                    // button can't start a second countdown.
                    disposable = d;
                    yzmButton.setClickable(false);
                }

                @Override
                public void onNext(Long aLong) {
                    // Shows the remaining seconds as text, e.g. "60" on the first tick.
                    yzmButton.setText(aLong + "");
                }

                @Override
                public void onError(Throwable e) {
                    // An error only unlocks the button; the label keeps the last number shown.
                    yzmButton.setClickable(true);
                }

                @Override
                public void onComplete() {
                    yzmButton.setClickable(true);
                    yzmButton.setText("验证码");
                }
            });
        } else {
            toast(data.getMsg());
        }
    }

    @Override
    public void imageCodeSuccess(ResponseBody imageYz) {
        // decodeStream returns null when the body isn't a decodable image, and the image view is
        // then left unchanged.
        Bitmap bitmap = BitmapFactory.decodeStream(imageYz.byteStream());
        if (bitmap != null) {
            imageYzm.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(String s) {
        log(s);
        toast(s);
    }

    @Override
    public void cancelSuccess(ResponseData data) {

    }

    @Override
    public void registerSuccess(User user) {

    }

}
