/*
 * Shows one pest or disease entry passed as a serializable HashMap under "data". The name,
 * symptoms, pathogen name, control methods and pathogenic factors are each read from the key of
 * the same name, converted from HTML to text and placed in a matching view. Without the map, the
 * content is hidden and the no-data text is shown.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 病虫鼠害图谱
 */
public class TupuDiseaseActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.symptoms)
    TextView symptoms;
    @BindView(R.id.pathogen_name)
    TextView pathogenName;
    @BindView(R.id.control_methods)
    TextView controlMethods;
    @BindView(R.id.pathogenic_factors)
    TextView pathogenicFactors;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.nodata)
    TextView nodata;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tupu_disease;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // The cast is unchecked; an extra of another serializable type throws ClassCastException
        // here.
        HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra("data");
        if(map!=null){
            content.setVisibility(View.VISIBLE);
            // Objects.toString turns a missing or null value into "", and a blank value leaves its
            // view with the text from the layout.
            String n = Objects.toString(map.get("name"), "");
            if(StringUtils.isNotBlank(n)){
                // The toolbar gets the styled HTML result, while the name view gets its plain
                // text.
                toolbarTitle.setText(Html.fromHtml(n));
                name.setText(Html.fromHtml(n).toString());
            }
            String s = Objects.toString(map.get("symptoms"), "");
            if(StringUtils.isNotBlank(s)){
                s = Html.fromHtml(s).toString();
                // With one argument, isNoneBlank matches isNotBlank, so markup that reduces to
                // whitespace, such as "<p> </p>", is shown as an empty string.
                if(!StringUtils.isNoneBlank(s)){
                    s="";
                }
              symptoms.setText(s);
            }
            String pn = Objects.toString(map.get("pathogen_name"), "");
            if(StringUtils.isNotBlank(pn)){
                pathogenName.setText(Html.fromHtml(pn).toString());
            }
            String cm = Objects.toString(map.get("control_methods"), "");
            if(StringUtils.isNotBlank(cm)){
                controlMethods.setText(Html.fromHtml(cm).toString());
            }
            String pf = Objects.toString(map.get("pathogenic_factors"), "");
            if(StringUtils.isNotBlank(pf)){
                pathogenicFactors.setText(Html.fromHtml(pf).toString());
            }

        }else {
            // INVISIBLE keeps the content's space in the layout while the no-data text is shown.
            content.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
        }
    }
}
