/*
 * Shows a diagnosis card of five labelled fields from a ChatBean, either all at once or typed out
 * one field after another. init picks the mode from getNeedType: initDir fills every field at
 * once, while initType reads a typing speed from shared preferences and starts a chain in which
 * each field's onTypeOver starts the next, skipping blank fields. The chain ends by clearing
 * needType on the bean and calling the OnTypeOverListener, so the same bean is shown without
 * typing next time. stopType halts typing on every field.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.ChatBean;

import org.apache.commons.lang3.StringUtils;

public class VoiceView extends ConstraintLayout {
    /**
     * Each field view is paired with a label view, ids a to e, that is made visible together with
     * it.
     */
    TypeTextView nameView, pathogenNameView, pathogenicFactorsView, symptomsView, controlMethodsView;
    Context mContext;
    /**
     * Speed passed to every TypeTextView.start call; initType sets it from the stored value, 0
     * when none is stored, and the later chain steps reuse it.
     */
    int typeSpeed = 0;

    public VoiceView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Like the other constructors this one inflates the layout and looks up the field
     * views.
     */
    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Keeps the context for the preferences lookup in initType; every constructor calls this, so
     * the field views are set before any other method runs.
     */
    public void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.voice_view, this);
        nameView = findViewById(R.id.name);
        pathogenNameView = findViewById(R.id.pathogen_name);
        pathogenicFactorsView = findViewById(R.id.pathogenic_factors);
        symptomsView = findViewById(R.id.symptoms);
        controlMethodsView = findViewById(R.id.control_methods);
    }

    /**
     * The setters show the field and its label and set the text exactly as given, with no HTML
     * conversion and no typing.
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
     * Stops all five fields at once, whichever one the chain is currently on.
     */
    public void stopType() {
        nameView.stopType();
        pathogenNameView.stopType();
        pathogenicFactorsView.stopType();
        symptomsView.stopType();
        controlMethodsView.stopType();
    }

    /**
     * The flag is set to false by initControlMethods when typing ends, so a bean shown a second
     * time goes to initDir.
     */
    public void init(ChatBean chatBean) {
        if (chatBean.getNeedType()) {
            initType(chatBean);
        } else {
            initDir(chatBean);
        }
    }


    /**
     * Shows all five fields and labels even for null or blank values: defaultString turns null
     * into an empty string before Html.fromHtml, and toString keeps only the plain text.
     */
    public void initDir(ChatBean chatBean) {
        findViewById(R.id.a).setVisibility(VISIBLE);
        nameView.setVisibility(VISIBLE);
        nameView.setText(Html.fromHtml(StringUtils.defaultString(chatBean.getName())).toString());
        findViewById(R.id.b).setVisibility(VISIBLE);
        pathogenNameView.setVisibility(VISIBLE);
        pathogenNameView.setText(Html.fromHtml(StringUtils.defaultString(chatBean.getPathogenName())).toString());
        findViewById(R.id.c).setVisibility(VISIBLE);
        pathogenicFactorsView.setVisibility(VISIBLE);
        pathogenicFactorsView.setText(Html.fromHtml(StringUtils.defaultString(chatBean.getPathogenicFactors())).toString());
        findViewById(R.id.d).setVisibility(VISIBLE);
        symptomsView.setVisibility(VISIBLE);
        symptomsView.setText(Html.fromHtml(StringUtils.defaultString(chatBean.getSymptoms())).toString());
        findViewById(R.id.e).setVisibility(VISIBLE);
        controlMethodsView.setVisibility(VISIBLE);
        controlMethodsView.setText(Html.fromHtml(StringUtils.defaultString(chatBean.getControlMethods())).toString());
    }

    /**
     * Starts a chain: each field begins typing when the previous one reports onTypeOver. A blank
     * field is skipped, and the over listener is called after the last field.
     */
    public void initType(final ChatBean chatBean) {
        // The speed is read again for each typed display, so a changed preference applies to the
        // next bean rather than to a chain already running.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("frog", Context.MODE_PRIVATE);
        typeSpeed = sharedPreferences.getInt("TYPE_SPEED", 0);

        String name = chatBean.getName();
        // Blank means null, empty or whitespace only; such a field is skipped, its label is not
        // shown, and the chain moves on at once.
        if (StringUtils.isNotBlank(name)) {
            findViewById(R.id.a).setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
            nameView.start(Html.fromHtml(name).toString(), typeSpeed, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    // Each step starts the next only after its own typing ends, so fields appear
                    // strictly in order: name, pathogen name, factors, symptoms, control methods.
                    initPathogenName(chatBean);
                }
            });
        } else {
            initPathogenName(chatBean);
        }
    }


    /**
     * Public, so the chain can be entered partway; when called directly it uses whatever typeSpeed
     * holds, 0 before any initType.
     */
    public void initPathogenName(final ChatBean chatBean) {
        String pathogenName = chatBean.getPathogenName();
        if (StringUtils.isNotBlank(pathogenName)) {
            findViewById(R.id.b).setVisibility(VISIBLE);
            pathogenNameView.setVisibility(VISIBLE);
            pathogenNameView.start(Html.fromHtml(pathogenName).toString(), typeSpeed, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initPathogenicFactors(chatBean);
                }
            });
        } else {
            initPathogenicFactors(chatBean);
        }
    }

    public void initPathogenicFactors(final ChatBean chatBean) {
        String pathogenicFactors = chatBean.getPathogenicFactors();
        if (StringUtils.isNotBlank(pathogenicFactors)) {
            findViewById(R.id.c).setVisibility(VISIBLE);
            pathogenicFactorsView.setVisibility(VISIBLE);
            pathogenicFactorsView.start(Html.fromHtml(pathogenicFactors).toString(), typeSpeed, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initSymptoms(chatBean);
                }
            });
        } else {
            initSymptoms(chatBean);
        }
    }

    public void initSymptoms(final ChatBean chatBean) {
        String symptoms = chatBean.getSymptoms();
        if (StringUtils.isNotBlank(symptoms)) {
            symptoms = Html.fromHtml(symptoms).toString();
            findViewById(R.id.d).setVisibility(VISIBLE);
            symptomsView.setVisibility(VISIBLE);
            symptomsView.start(Html.fromHtml(symptoms).toString(), typeSpeed, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    initControlMethods(chatBean);
                }
            });

        } else {
            initControlMethods(chatBean);
        }
    }

    /**
     * Last step: both branches clear needType and notify the listener, so the end callback fires
     * even when every field is blank, and then without any typing.
     */
    public void initControlMethods(final ChatBean chatBean) {
        String controlMethods = chatBean.getControlMethods();
        if (StringUtils.isNotBlank(controlMethods)) {
            findViewById(R.id.e).setVisibility(VISIBLE);
            controlMethodsView.setVisibility(VISIBLE);
            controlMethodsView.start(Html.fromHtml(controlMethods).toString(), typeSpeed, new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {

                }

                @Override
                public void onTypeOver() {
                    // Cleared before notifying, so a listener that displays this bean again gets
                    // the direct display.
                    chatBean.setNeedType(false);
                    if (onTypeOverListener != null) onTypeOverListener.over();
                }
            });
        } else {
            chatBean.setNeedType(false);
            if (onTypeOverListener != null) onTypeOverListener.over();
        }
    }

    /**
     * Optional end-of-typing callback; null is allowed and is checked before each call.
     */
    OnTypeOverListener onTypeOverListener;

    public OnTypeOverListener getOnTypeOverListener() {
        return onTypeOverListener;
    }

    public void setOnTypeOverListener(OnTypeOverListener onTypeOverListener) {
        this.onTypeOverListener = onTypeOverListener;
    }

    public interface OnTypeOverListener {
        void over();
    }
}
