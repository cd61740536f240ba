/*
 * Shows one HuaFei passed in the intent's "data" extra: its title goes in the toolbar and its
 * content is rendered as HTML in a WebView. All of this happens in initData, and initViews does
 * nothing.
 */
package com.veltenia.cropguard.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.HuaFei;
import com.veltenia.utillibrary.Utils.AppUtil;

public class HuaFeiDetailActivity extends BaseActivity {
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
        return R.layout.activity_hua_fei_detail;
    }

    @Override
    protected void initViews() throws Exception {
    }

    @Override
    protected Toolbar getToolBar() {
        return this.toolbar;
    }

    @Override
    protected void initData() {
        HuaFei data = (HuaFei) getIntent().getSerializableExtra("data");
        // If the extra is absent, neither the title nor the page is filled in.
        if (AppUtil.checkNotNull(data)) {
            toolbarTitle.setText(data.getTitle());
            // With a null base URL, the HTML has no origin against which to resolve relative links
            // or images. The content string is declared as utf-8.
            webView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
        }
    }
}
