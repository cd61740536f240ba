/*
 * Shows the About screen: a fixed introduction, the installed version name, and whether an update
 * is available. The installed versionCode is compared with a version number stored in preferences
 * under SP_APK_VERSION. If the stored number is larger, tapping the version line starts a
 * non-mandatory download from the URL stored under SP_APK_DOWNLOAD_URL. Another text view opens
 * XieYiActivity.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.UpdateApkUtil.Download;
import com.veltenia.utillibrary.Utils.AppUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.versionInfo)
    TextView versionInfo;
    @BindView(R.id.xieyi)
    TextView xieyi;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("关于我们");

        intro.setText("庄稼卫士是一款集农事记录、农田管理、农药查询与用药推荐、农作物病虫害拍照识别诊断与预警、农产品价格行情走势监测，" +
                "农业专家服务、农资推荐、采购商推荐、飞防植保服务于一体的农业社会化服务工具。");

        try {
            // getPackageInfo throws a checked exception when the package is not found, so the
            // whole block sits in the try. If it throws, no version text or click listeners are
            // set.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            version.setText(versionName);
            final int intPreferencesInfo = AppUtil.getIntPreferencesInfo(getContext(), Constant.SP_APK_VERSION);
            // Only a strictly larger stored number counts as newer. For example, a stored 12
            // against an installed 10 offers the update, while a stored 10 against 10 shows the
            // up-to-date message.
            if (intPreferencesInfo > versionCode) {
                versionInfo.setText("有新版本可更新");
                versionInfo.setOnClickListener(view -> {
                    // The download URL is read when the user taps, not when the screen is built,
                    // so it uses whatever value is stored at that moment.
                    final String stringPreferencesInfo = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_APK_DOWNLOAD_URL);
                    // The version number passed to the builder is the stored number from the
                    // comparison above, and setMustUpdate(false) lets the user skip the update.
                    Download download = new Download.Builder(this, intPreferencesInfo, stringPreferencesInfo)
                            .setMustUpdate(false).build();
                    download.startDownload();
                });
            } else {
                versionInfo.setText("已经是最新版本");
            }
            xieyi.setOnClickListener(view -> jumpActivity(XieYiActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
