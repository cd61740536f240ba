/*
 * Shows one search result whose title and HTML content arrive as a JSON string extra under "data".
 * initData parses the string with fastjson, puts the title in the toolbar and renders the content
 * into a TextView. A blank or missing extra leaves both views empty.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class DiseaseSearchDetailActivity extends BaseActivity {
    @BindView(R.id.content)
    TextView contentTextView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        if(StringUtils.isNotBlank(data)) {
            JSONObject jsonObject = JSON.parseObject(data);
            toolbarTitle.setText(jsonObject.getString("title"));
            // Html.fromHtml turns basic tags into styled spans, so the content shows formatted
            // text rather than raw markup.
            contentTextView.setText(Html.fromHtml(jsonObject.getString("content")));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disease_search_detail;
    }
}
