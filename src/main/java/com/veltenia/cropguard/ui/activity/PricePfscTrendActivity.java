/*
 * Shows a wholesale market's price trend for one crop by loading a server page with the type id
 * and market id taken from the intent. initViews prepares the WebView and registers this activity
 * as the page's "dialog" bridge. initData reads the extras, sets the toolbar title from the name
 * extra, starts the load and shows a loading dialog until page script calls dismiss.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.view.MyDialog;

//批发市场价格走势
public class PricePfscTrendActivity extends BaseActivity {

    private String marketId, typeId, name;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set in initData and closed only through dismiss, which page script calls.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_pfsc_trend;
    }

    @Override
    protected void initViews() throws Exception {
        // JavaScript must be on both for the chart page and for its bridge call back to dismiss.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); //支持缩放，默认为true。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不要缓存，只从网络获取数据。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(this, "dialog");

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeId");
        marketId = intent.getStringExtra("marketId");
        name = intent.getStringExtra("name");
        toolbarTitle.setText(name);
        webView.loadUrl(Constant.HOST + "mrhqPriceTrend?typeId=" + typeId + "&marketId=" + marketId);
        dialog = MyDialog.showLoadingDialog(this);
        dialog.show();
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * Checks both null and isShowing, so a call made before initData, or a repeated call, does
     * nothing.
     */
    @JavascriptInterface
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
