/*
 * Shows one of two hosted legal documents in a WebView under a matching toolbar title, chosen in
 * initViews from an int extra on the launching intent. The toolbar is handed to the base class
 * through getToolBar, and initData does nothing.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

public class XieYiActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.webView)
    WebView webView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_xie_yi;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();

        // 1 loads the service agreement. 2, any other value, or a missing extra (default 0) loads
        // the privacy policy. The consent screen sends it as "name", the login screens as "type".
        int name = intent.getIntExtra("name", intent.getIntExtra("type", 0));
        // For example, XieYiActivity2's first link puts name=1 and lands here, while an intent
        // carrying only type=2 gets its value through the inner default and reaches the branch
        // below.
        if (name == 1) {
            toolbarTitle.setText("用户服务协议");
            webView.loadUrl("http://content.example/cropguard/xieyi_cropguard_fuwu.html");
        } else if (name == 2) {
            toolbarTitle.setText("隐私政策");
            webView.loadUrl("http://content.example/cropguard/xieyi_cropguard_yinsi.html");

        } else {
            toolbarTitle.setText("隐私政策");
            webView.loadUrl("http://content.example/cropguard/xieyi_cropguard_yinsi.html");

        }
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }
}
