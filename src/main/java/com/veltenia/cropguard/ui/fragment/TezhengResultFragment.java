package com.veltenia.cropguard.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.PlantDisease;

public class TezhengResultFragment extends BaseFragment {
    @BindView(R.id.webview)
    TextView webview;
    @BindView(R.id.content)
    ConstraintLayout content;
    @BindView(R.id.no)
    TextView no;

    private PlantDisease disease;

    public TezhengResultFragment() {

    }

    /**
     * disease also goes into the arguments, so a recreated fragment shows it again; with the
     * no-argument constructor alone it stays null and the empty state is shown.
     */
    public TezhengResultFragment(PlantDisease disease) {
        this.disease = disease;
        Bundle args = new Bundle();
        args.putParcelable("disease", disease);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            disease = getArguments().getParcelable("disease");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (disease != null) {
            // The flags overload of Html.fromHtml exists from API 24; earlier versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webview.setText(Html.fromHtml(disease.getContent(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                webview.setText(Html.fromHtml(disease.getContent()));
            }
        } else {
            // Without a disease, show the "no" view and hide the content.
            no.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_self_result;
    }
}
