package com.veltenia.cropguard.ui.activity;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.Home1Fragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.UpdateApkUtil.Download;
import com.veltenia.utillibrary.Utils.AppUtil;

/**
 * The main screen: the home tab in R.id.container, and the update that the splash stored, offered when it is
 * newer than the installed version.
 */
public class MainActivity extends BaseActivity {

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
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Home1Fragment()).commit();
    }

    @Override
    protected void initData() {
        int apkVersion = AppUtil.getIntPreferencesInfo(this, Constant.SP_APK_VERSION);
        if (apkVersion > AppUtil.getVersionCode(this)) {
            download = new Download.Builder(this, apkVersion, AppUtil.getStringPreferencesInfo(this, Constant.SP_APK_DOWNLOAD_URL))
                    .setMustUpdate(AppUtil.getIntPreferencesInfo(this, Constant.SP_MUST_UPDATE) == 1)
                    .setUpdateMsg(AppUtil.getStringPreferencesInfo(this, Constant.SP_UPDATE_MSG))
                    .build();
            download.startDownload();
        }
    }

    /** Download asks for the install permission with request code 10086; once it is back, the download goes on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086 && download != null && download.checkPermission()) {
            download.start();
        }
    }
}
