/*
 * Shows the server's "scoreRule" page in a WebView with JavaScript on, and exposes this activity
 * to the page as androidUtil so that the page can call buyScore to open BuyScoreActivity.
 * JavaScript alerts become toasts and console output goes to the log. The subtitle opens
 * ScoreDetailActivity.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.Constant;

public class ScoreActivity extends com.veltenia.cropguard.service.base.BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void initViews() {
        toolbarSubtitle.setText("种子记录");
        toolbarSubtitle.setOnClickListener((v)->{
            startActivity(new Intent(this,ScoreDetailActivity.class));
        });

        // The page address is Constant.HOST followed by "scoreRule".
        webview.loadUrl(Constant.HOST+"scoreRule");
        webview.getSettings().setJavaScriptEnabled(true);//支持js
        // The page reaches this activity as window.androidUtil; only methods marked
        // @JavascriptInterface, here buyScore, can be called through it.
        webview.addJavascriptInterface(this,"androidUtil");//自定义的支持js代码的类
        webview.setWebChromeClient(new WebChromeClient(){
            //处理js中的alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                toast(message);
                // Confirming the result lets the page's alert() call return; returning true
                // suppresses the WebView's own alert dialog, so the toast replaces it.
                result.confirm();
                return true;//不执行WebView默认处理，可以在执行我们自己的业务逻辑
            }
            //处理console
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                log(consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);

            }
        });
    }

    @JavascriptInterface
    public void buyScore(){
        // Methods called from JavaScript run on a WebView bridge thread, not the main thread, so
        // the activity start is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ScoreActivity.this,BuyScoreActivity.class));
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {

    }
}
