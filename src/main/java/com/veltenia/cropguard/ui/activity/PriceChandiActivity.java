/*
 * Shows a one-month price-trend chart for a crop in a given province and city by loading a server
 * page into a WebView. The name, province, city and type id arrive as intent extras and are passed
 * on as query parameters. A loading dialog is shown after the load starts and stays up until the
 * page's script calls dismiss through the "dialog" JavaScript bridge.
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
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;

import java.util.Calendar;
import java.util.Date;

//价格走势-批发市场-产地
public class PriceChandiActivity extends BaseActivity {

    /**
     * Copied from the intent extras in initViews and used only to build the title and the URL.
     */
    private String typeId, city, province, name;
    private Dialog dialog;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_chandi;
    }

    @Override
    protected void initViews() throws Exception {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        typeId = intent.getStringExtra("typeId");
        toolbarTitle.setText(province + city + "-" + name + "价格走势");
        toolbarSubtitle.setText("");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); //支持缩放，默认为true。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不要缓存，只从网络获取数据。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        settings.setLoadWithOverviewMode(true);
        Calendar calendar = Calendar.getInstance();
        Date endDate = calendar.getTime();
        // The range runs from one calendar month before now up to now; Calendar clamps the day, so
        // on 31 March the start is the last day of February.
        calendar.add(Calendar.MONTH,-1);
        Date startDate = calendar.getTime();
        String startStr = MyUtils.dateToStr(startDate,"yyyy-MM-dd");
        String endStr = MyUtils.dateToStr(endDate,"yyyy-MM-dd");
        webView.loadUrl(Constant.HOST + "priceTrendChanDi?name=" + name + "&typeId=" + typeId + "&province=" + province + "&city=" + city+"&startDate="+startStr+"&endDate="+endStr);
        // Exposes this activity to page script as window.dialog, so the page can call
        // dialog.dismiss() once its chart is ready.
        webView.addJavascriptInterface(this, "dialog");
        dialog = MyDialog.showLoadingDialog(this);
        dialog.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * Called from page script; the null and isShowing checks make a repeated call harmless.
     */
    @JavascriptInterface
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
