/*
 * Splash screen that gates startup on the stored consent flag, then fetches version configuration,
 * caches it in preferences, shows the configured background and moves on to MainActivity. Without
 * consent ("agree" not "yes" in the "um" preferences) it hands off to XieYiActivity2 and finishes.
 * With consent, onSuccess stores the fields and starts a one-second timer. The start button and
 * the timer both open MainActivity, and the timer is suppressed once onPause has cleared needStop.
 * Of the user-view callbacks, only getUserByIdSuccess and onFail do any work.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IUserContract;
import com.veltenia.cropguard.service.contract.VersionConfigContract;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.entity.VersionConfig;
import com.veltenia.cropguard.service.presenter.UserPresenter;
import com.veltenia.cropguard.service.presenter.VersionConfigPresenter;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class WelcomeActivity extends BaseActivity implements VersionConfigContract.IVersionConfigView, IUserContract.IUserView {
    @BindView(R.id.background)
    ImageView mImageView;
    @BindView(R.id.start)
    Button start;

    @InjectPresenter
    private VersionConfigPresenter versionConfigPresenter;

    @InjectPresenter
    private UserPresenter userPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#09DFAB"));
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected void initData() {
        userClick("打开APP");
        // Lets the user skip the wait: opens MainActivity at once and finishes, so Back does not
        // return to the splash.
        start.setOnClickListener(v -> {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        });
        SharedPreferences sp = getSharedPreferences("um", Context.MODE_PRIVATE);
        // The default "no" means a fresh install, or one where consent was declined, takes the
        // consent path; "yes" is written by the accept button in XieYiActivity2.
        String agree = sp.getString("agree", "no");
        if (agree.equals("yes")) {
            versionConfigPresenter.versionConfig();
        } else {
            jumpActivity(XieYiActivity2.class);
            // Finishing here keeps this splash off the back stack behind the consent screen.
            finish();
        }


    }//end initData


    @Override
    public void onSuccess(VersionConfig data) {
        // Each field is written to preferences under its Constant key, overwriting the previous
        // value; the strings are passed to AppUtil as received, without checks.
        String welcomeImage = data.getWelcomeImage();
        String adImages = data.getAdImages();
        String apkDownloadUrl = data.getApkDownloadUrl();
        int apkVersion = data.getApkVersion();
        int mustUpdate = data.getMustUpdate();
        //存储广告信息
        AppUtil.saveStringPreferencesInfo(getApplicationContext(), Constant.SP_WELCOME_IMAGE_KEY, welcomeImage);
        AppUtil.saveStringPreferencesInfo(getApplicationContext(), Constant.SP_AD_IMAGE_KEY, adImages);
        AppUtil.saveStringPreferencesInfo(getApplicationContext(), Constant.SP_APK_DOWNLOAD_URL, apkDownloadUrl);
        AppUtil.saveIntPreferencesInfo(getApplicationContext(), Constant.SP_APK_VERSION, apkVersion);
        AppUtil.saveIntPreferencesInfo(getApplicationContext(), Constant.SP_MUST_UPDATE, mustUpdate);
        AppUtil.saveStringPreferencesInfo(getApplicationContext(), Constant.SP_UPDATE_MSG, data.getUpdateMsg());

        //保存完图片信息后，设置背景
        Glide.with(this).load(welcomeImage).into(mImageView);

        //等待1秒后，若未离开页面则进入主页
        Observable.timer(1, TimeUnit.SECONDS)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // The timer emits a single tick, which takeWhile lets through only while
                        // needStop is still true; if onPause set it false within the second, the
                        // tick is dropped and the stream completes, so MainActivity is not opened.
                        return needStop;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Object>(getContext(), false) {
                    @Override
                    public void onFail(String message) {
                        WelcomeActivity.this.toast(message);
                    }

                    // Runs on the main thread because of observeOn, and at most once since the
                    // timer emits once.
                    @Override
                    public void onNext(Object o) {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        finish();
                    }
                });

    }

    /**
     * Starts true and in this class is only ever set false, in onPause, so after one pause the
     * pending timer never navigates, even if the screen resumes.
     */
    boolean needStop = true;

    @Override
    protected void onPause() {
        super.onPause();
        needStop = false;
    }

    @Override
    public void updateSuccess(User user) {

    }

    @Override
    public void updateUserHeadSuccess(User user) {

    }

    @Override
    public void getUserByIdSuccess(User user) {
        // Only a user that AppUtil.checkNotNull accepts is stored; otherwise nothing is saved.
        if (AppUtil.checkNotNull(user)) {
            MyUtils.saveBeanByFastJson(getApplicationContext(), "user", "user", user);

        }
    }

    @Override
    public void loginSuccess(User user) {

    }

    @Override
    public void registerSuccess(User user) {

    }

    @Override
    public void imageCodeSuccess(ResponseBody res) {

    }

    @Override
    public void cancelSuccess(ResponseData responseData) {

    }

    @Override
    public void verifyImageYzmSuccess(ResponseData<Integer> data) {

    }

    @Override
    public void onFail(String message) {
        // Only shows a toast and does not navigate, so after a failure the user leaves this screen
        // through the start button.
        toast(message);
    }
}
