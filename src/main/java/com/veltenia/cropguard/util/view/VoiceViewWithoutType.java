/*
 * Shows a ChatBean's five labelled diagnosis fields in plain TextViews, with no typing animation.
 * init converts each non-blank value from HTML to plain text and shows it with its label. The
 * setters show a field and its label and set the raw text. None of the methods depends on another
 * having run first, apart from the view lookup done in the constructors.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.ChatBean;

import org.apache.commons.lang3.StringUtils;

public class VoiceViewWithoutType extends ConstraintLayout {
    /**
     * Plain TextViews from voice_view_without_type; each is paired with a label view, ids a to e,
     * that is shown along with it.
     */
    TextView nameView, pathogenNameView, pathogenicFactorsView, symptomsView, controlMethodsView;


    public VoiceViewWithoutType(Context context) {
        super(context);
        initView(context);
    }

    public VoiceViewWithoutType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceViewWithoutType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Like the other constructors this one inflates the layout and looks up the field
     * views.
     */
    public VoiceViewWithoutType(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so the field references are set before any setter or init
     * runs.
     */
    public void initView(Context context) {
        inflate(context, R.layout.voice_view_without_type, this);
        nameView = findViewById(R.id.name);
        pathogenNameView = findViewById(R.id.pathogen_name);
        pathogenicFactorsView = findViewById(R.id.pathogenic_factors);
        symptomsView = findViewById(R.id.symptoms);
        controlMethodsView = findViewById(R.id.control_methods);
    }

    /**
     * The setters skip both the blank check and the HTML conversion, so a null or empty value
     * still makes the field and its label visible.
     */
    public void setName(String name) {
        nameView.setVisibility(VISIBLE);
        findViewById(R.id.a).setVisibility(VISIBLE);
        nameView.setText(name);
    }

    public void setPathogenName(String pathogenName) {
        pathogenNameView.setVisibility(VISIBLE);
        findViewById(R.id.b).setVisibility(VISIBLE);
        pathogenNameView.setText(pathogenName);
    }

    public void setPathogenicFactors(String pathogenicFactors) {
        pathogenicFactorsView.setVisibility(VISIBLE);
        findViewById(R.id.c).setVisibility(VISIBLE);
        pathogenicFactorsView.setText(pathogenicFactors);
    }

    public void setSymptoms(String symptoms) {
        symptomsView.setVisibility(VISIBLE);
        findViewById(R.id.d).setVisibility(VISIBLE);
        symptomsView.setText(symptoms);
    }

    public void setControlMethods(String controlMethods) {
        controlMethodsView.setVisibility(VISIBLE);
        findViewById(R.id.e).setVisibility(VISIBLE);
        controlMethodsView.setText(controlMethods);
    }


    /**
     * Only non-blank fields are touched, and a blank field keeps the visibility and text it
     * already had; for example, a bean with only a name and symptoms shows labels a and d and
     * their fields.
     */
    public void init(ChatBean chatBean) {
        if (StringUtils.isNotBlank(chatBean.getName())) {
            findViewById(R.id.a).setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
            // Html.fromHtml turns markup and entities into text, and toString drops the spans, so
            // no styling reaches the view.
            nameView.setText(Html.fromHtml(chatBean.getName()).toString());
        }
        if (StringUtils.isNotBlank(chatBean.getPathogenName())) {
            findViewById(R.id.b).setVisibility(VISIBLE);
            pathogenNameView.setVisibility(VISIBLE);
            pathogenNameView.setText(Html.fromHtml(chatBean.getPathogenName()).toString());
        }
        if (StringUtils.isNotBlank(chatBean.getPathogenicFactors())) {
            findViewById(R.id.c).setVisibility(VISIBLE);
            pathogenicFactorsView.setVisibility(VISIBLE);
            pathogenicFactorsView.setText(Html.fromHtml(chatBean.getPathogenicFactors()).toString());
        }
        if (StringUtils.isNotBlank(chatBean.getSymptoms())) {
            findViewById(R.id.d).setVisibility(VISIBLE);
            symptomsView.setVisibility(VISIBLE);
            symptomsView.setText(Html.fromHtml(chatBean.getSymptoms()).toString());
        }
        if (StringUtils.isNotBlank(chatBean.getControlMethods())) {
            findViewById(R.id.e).setVisibility(VISIBLE);
            controlMethodsView.setVisibility(VISIBLE);
            controlMethodsView.setText(Html.fromHtml(chatBean.getControlMethods()).toString());
        }
    }
}
