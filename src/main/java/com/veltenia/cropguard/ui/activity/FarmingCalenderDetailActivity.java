/*
 * Shows one Farming entry passed as a Serializable extra under "farm". Its name becomes the
 * toolbar title and the pathogen name is shown as plain text. The pathogenic factors, symptoms and
 * control methods are rendered from HTML.
 */
package com.veltenia.cropguard.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Farming;

import org.apache.commons.lang3.StringUtils;

public class FarmingCalenderDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.control_text)
    TextView controlText;
    @BindView(R.id.symptoms_text)
    TextView symptomsText;
    @BindView(R.id.pathogenic_text)
    TextView pathogenicText;
    @BindView(R.id.pathogen_text)
    TextView pathogenText;

    private Farming farming;

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // The extra is required: it is dereferenced at once, so starting this screen without
        // "farm" fails here.
        farming = (Farming) getIntent().getSerializableExtra("farm");
        log(farming.toString());
        toolbarTitle.setText(farming.getName());
        pathogenText.setText(farming.getPathogen_name());
        // Html.fromHtml turns markup in the text into styled text. A null or blank field is
        // replaced by an empty string before the call.
        pathogenicText.setText(Html.fromHtml(StringUtils.isNotBlank(farming.getPathogenic_factors()) ? farming.getPathogenic_factors() : ""));
        symptomsText.setText(Html.fromHtml(StringUtils.isNotBlank(farming.getSymptoms()) ? farming.getSymptoms() : ""));
        controlText.setText(Html.fromHtml(StringUtils.isNotBlank(farming.getControl_methods()) ? farming.getControl_methods() : ""));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_farming_calender_detail;
    }
}
