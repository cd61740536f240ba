/*
 * Shows the pathogen name, pathogenic factors and control methods from a disease JSON object. The
 * JSON constructor keeps the object and stores its string form in the arguments. onCreate parses
 * that string back, so a fragment rebuilt by the system has the same data. onCreateView binds the
 * three text views and fills them, trimming the control text before its chemical-control part.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;

/**
 * 病害
 */
public class DiseaseDetailOldFragment extends Fragment {

    @BindView(R.id.pathogenName)
    TextView pathogenName;
    @BindView(R.id.pathogenicFactors)
    TextView pathogenicFactors;
    @BindView(R.id.controlMethods)
    TextView controlMethods;

    /**
     * Replaced in onCreate by a fresh parse of the argument string whenever arguments exist.
     */
    private JSONObject jsonObject;

    public DiseaseDetailOldFragment() {
    }

    /**
     * The JSON also goes into the arguments, so a fragment that the system re-creates through the
     * empty constructor shows it again.
     */
    public DiseaseDetailOldFragment(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        Bundle args = new Bundle();
        args.putString("data", jsonObject.toJSONString());
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Re-parsing from the arguments is what restores the data after the system re-creates
            // the fragment through the empty constructor.
            jsonObject = JSON.parseObject(getArguments().getString("data"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disease_detail_old, container, false);
        ButterKnife.bind(this, view);
        // Without JSON the views are returned bound but empty.
        if (jsonObject == null) return view;
        String name = jsonObject.getString("name");
        String pathogen_name = jsonObject.getString("pathogen_name");
        pathogenName.setText(pathogen_name);
        String pathogenic_factors = jsonObject.getString("pathogenic_factors");
        pathogenicFactors.setText(pathogenic_factors);
        String control_methods = jsonObject.getString("control_methods");
        // Text from three characters before the "化学防治" (chemical control) marker onward is
        // dropped. With the marker at index 10, the first 7 characters remain; with it at index 0
        // to 3, Math.max keeps the end at 0 and the result is empty.
        if (control_methods.contains("化学防治")) {
            control_methods = control_methods.substring(0, Math.max(0, control_methods.indexOf("化学防治") - 3));
        }
        controlMethods.setText(control_methods);
        return view;
    }



}
