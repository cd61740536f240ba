/*
 * Shows one piece of HTML text in a TextView. newInstance stores the string in the fragment's
 * arguments, and onCreateView later reads it back, parses it and sets it as the text.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltenia.cropguard.R;

/**
 * One page of SelfDiagnosisDetailActivity: a disease's content, as HTML.
 */
public class SelfDiagnosisDetailFragment extends Fragment {
    private static final String ARG_CONTENT = "content";

    /**
     * Keeping content in the arguments Bundle rather than in a field lets it come back when the
     * system recreates the fragment.
     */
    public static SelfDiagnosisDetailFragment newInstance(String content) {
        SelfDiagnosisDetailFragment fragment = new SelfDiagnosisDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_diagnosis_detail, container, false);
        TextView content = view.findViewById(R.id.content);
        // Needs arguments set by newInstance, since getArguments() is null otherwise;
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
        content.setText(Html.fromHtml(getArguments().getString(ARG_CONTENT), Html.FROM_HTML_MODE_COMPACT));
        return view;
    }
}
