/*
 * Sets up the main screen. The home fragment fills the container. initData compares the update
 * version stored in preferences with the installed version code, starts a download when the stored
 * one is higher, and then asks for fine location. The download object is shared with
 * onActivityResult, which resumes it once the install-permission screen returns.
 */
package com.veltenia.cropguard.ui.activity;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.Home1Fragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.LocationUtil;
import com.veltenia.utillibrary.PermissionUtil.CheckCallback;
import com.veltenia.utillibrary.PermissionUtil.PermissionManager;
import com.veltenia.utillibrary.UpdateApkUtil.Download;
import com.veltenia.utillibrary.Utils.AppUtil;

/**
 * The main screen: the home tab in R.id.container, and the update that the splash stored, offered when it is
 * newer than the installed version.
 */
public class MainActivity extends BaseActivity {

    /**
     * Null unless initData found a stored version above the installed one.
     */
    private Download download;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected void initViews() {
        // replace drops any fragment already in the container, so Home1Fragment is the only one
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Home1Fragment()).commit();
    }

    @Override
    protected void initData() {
        int apkVersion = AppUtil.getIntPreferencesInfo(this, Constant.SP_APK_VERSION);
        // Only a strictly higher version triggers the download: stored 12 against installed 11
        // starts it, while stored 11 against 11 skips it.
        if (apkVersion > AppUtil.getVersionCode(this)) {
            download = new Download.Builder(this, apkVersion, AppUtil.getStringPreferencesInfo(this, Constant.SP_APK_DOWNLOAD_URL))
                    .setMustUpdate(AppUtil.getIntPreferencesInfo(this, Constant.SP_MUST_UPDATE) == 1)
                    .setUpdateMsg(AppUtil.getStringPreferencesInfo(this, Constant.SP_UPDATE_MSG))
                    .build();
            download.startDownload();
        }
        location();
    }

    /** Stores the located province, city and district, which the home tab's forecast asks for. */
    private void location() {
        PermissionManager.build(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION).
                check(new CheckCallback() {
                    @Override
                    public void onAllGranted() {
                        LocationUtil instance = LocationUtil.getInstance(MainActivity.this);
                        instance.start();
                        // The listener stops the locator after the first fix it handles, so the
                        // stored values come from that one fix. Only onAllGranted is overridden,
                        // so a denial stores nothing here.
                        instance.setOnLocationListener(bdLocation -> {
                            AppUtil.saveStringPreferencesInfo(MainActivity.this, Constant.SP_PROVINCE, bdLocation.getProvince());
                            AppUtil.saveStringPreferencesInfo(MainActivity.this, Constant.SP_CITY, bdLocation.getCity());
                            AppUtil.saveStringPreferencesInfo(MainActivity.this, Constant.SP_DISTRICT, bdLocation.getDistrict());
                            instance.stop();
                        });
                    }
                });
    }

    /** Download asks for the install permission with request code 10086; once it is back, the download goes on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; the permission is checked again instead. The null check covers
        // the case where initData started no update.
        if (requestCode == 10086 && download != null && download.checkPermission()) {
            download.start();
        }
    }
}
