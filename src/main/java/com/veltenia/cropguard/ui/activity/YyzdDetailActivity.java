/*
 * Shows one pesticide that arrives as the Serializable "data" extra. initData fills labelled text
 * views with its code, name, category, dosage form, toxicity and total content, then renders its
 * HTML detail in the WebView.
 */
package com.veltenia.cropguard.ui.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Pesticides;

import org.apache.commons.lang3.StringUtils;

public class YyzdDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_yyzd_detail)
    LinearLayout activityYyzdDetail;
    @BindView(R.id.webView)
    WebView webview;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.dosage_form)
    TextView dosageForm;
    @BindView(R.id.valid_time_end)
    TextView validTimeEnd;
    @BindView(R.id.toxicity)
    TextView toxicity;
    @BindView(R.id.total_content)
    TextView totalContent;
    @BindView(R.id.manufacturer)
    TextView manufacturer;

    @Override
    protected void initViews() throws Exception {
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yyzd_detail;
    }

    @Override
    protected void initData() {
        Pesticides.Pesticide pesticide = (Pesticides.Pesticide) getIntent().getSerializableExtra("data");

        // Each label is always set. A null or whitespace-only value shows just the label, because
        // StringUtils.isNotBlank is false for both.
        code.setText("证号:" + (StringUtils.isNotBlank(pesticide.getCode()) ? pesticide.getCode() : ""));
        name.setText("名称:" + (StringUtils.isNotBlank(pesticide.getName()) ? pesticide.getName() : ""));
        type.setText("农药类别:" + (StringUtils.isNotBlank(pesticide.getType()) ? pesticide.getType() : ""));
        dosageForm.setText("剂型:" + (StringUtils.isNotBlank(pesticide.getDosageForm()) ? pesticide.getDosageForm() : ""));
        toxicity.setText("毒性:" + (StringUtils.isNotBlank(pesticide.getToxicity()) ? pesticide.getToxicity() : ""));
        totalContent.setText("总含量:" + (StringUtils.isNotBlank(pesticide.getTotalContent()) ? pesticide.getTotalContent() : ""));


        String UTF8 = "UTF-8";
        String MIMETYPE_HTML = "text/html";
        String detail = pesticide.getDetail();
        // A blank detail leaves the WebView empty. Otherwise a small style block is placed before
        // the HTML so table cells get borders, padding and black text, and the page is loaded with
        // a null base URL.
        if (StringUtils.isNotBlank(detail)) {
            String style = "<style>td {border: 1px solid #bbb;}td {padding: 10px;color:black}</style>";
            //表格边框与内边距样式
            webview.loadDataWithBaseURL(null, style + detail, MIMETYPE_HTML, UTF8, null);
        }

    }
}
