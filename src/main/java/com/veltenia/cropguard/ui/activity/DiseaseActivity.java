/*
 * Shows the detail screen for one recognition record passed in the launching Intent. The user's
 * image goes into the collapsing header, the record name becomes the title, and disease text
 * fetched by the record's disease id is rendered as HTML in a WebView. initViews makes the status
 * bar transparent and lets the layout extend under it. initData reads the record, fills the
 * header, then starts an asynchronous request on the IO scheduler whose result is delivered on the
 * main thread.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IRecordService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Disease;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class DiseaseActivity extends BaseActivity {
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    /**
     * Record read from the Intent in initData; it is not bound to a view.
     */
    RecordClassify record;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void initViews() {
        Window window = getWindow();
        // A transparent status bar color needs API 21, so on older devices only the light-mode
        // helper below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        MyUtils.setStatusBarLightMode(this, 0);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // 获取Intent传递过来的数据
        Intent intent = getIntent();
        // initData requires the Intent to carry a Bundle under "data" that holds the Parcelable
        // record under the same key.
        Bundle bundle = intent.getBundleExtra("data");
        record = bundle.getParcelable("data");
        String name = record.getName();
        String userImg = record.getUserImg();
        // 获取图片
        String categoryImg = null;
        String img = record.getImg();
        // The img field holds ';'-separated paths and only the first is kept, e.g. "a.jpg;b.jpg"
        // gives "a.jpg".
        if(StringUtils.isNotBlank(img)) {
            String[] split = StringUtils.split(img, ";");
            categoryImg = split[0];
        }
        // 疾病请求接口 需要传递病虫草害种类的Id
        int diseaseId = record.getDiseaseId();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        Glide.with(this).load(userImg).into(image);
        collapsing.setTitle(name);
        IRecordService recordService = MyRetrofitHelper.getRetrofit().create(IRecordService.class);
        recordService.getDiseaseById(diseaseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<ResponseData<Disease>>() {
            @Override
            public void onCustomNext(ResponseData<Disease> diseaseResponseData) {
                if(diseaseResponseData.isSuccess()) {
                    // Content is loaded as an HTML string with no base URL. A response whose
                    // success flag is false leaves the WebView empty.
                    webView.loadDataWithBaseURL(null, diseaseResponseData.getData().getContent(), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailed(String message) {
                // Failures reported by the observer are shown only as a toast.
                toast(message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease;
    }
}
