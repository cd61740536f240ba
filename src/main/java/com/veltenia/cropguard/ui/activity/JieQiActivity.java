/*
 * Shows one DiseaseGreen item passed in the "data" extra, with its title in the toolbar and its
 * HTML content in a WebView.
 */
package com.veltenia.cropguard.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.DiseaseGreen;

public class JieQiActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jie_qi;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() throws Exception {
        // The extra must be present and must be a DiseaseGreen, or the cast and the calls that
        // follow fail.
        DiseaseGreen diseaseGreen = (DiseaseGreen) getIntent().getSerializableExtra("data");
        toolbarTitle.setText(diseaseGreen.getTitle());
        String content = diseaseGreen.getContent();
        // A style block is prepended to the content to set 20px text, remove page margins and
        // scale images to the full width; the base URL is null, so relative links have no base.
        webView.loadDataWithBaseURL(null, "<style>html,body{font-size:20px;padding:0px;margin:0px} img{width:100%}</style>" + content, "text/html", "utf-8", null);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }
}
