/*
 * Displays one farming-standard entry as labelled text rows inflated from agri_standard_item_view.
 * Every constructor inflates the layout and binds the views, so setData works on an instance
 * created by any constructor.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriStandard;

public class AgriStandardItemView extends ConstraintLayout {
    TextView agriClassification;
    TextView farmingOperation;
    TextView operatingHours;
    TextView cycle;
    TextView farmingRequirements;

    public AgriStandardItemView(Context context) {
        super(context);
        initView(context);
    }

    public AgriStandardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgriStandardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AgriStandardItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        // Inflates into this view itself, so the layout's views become its children and
        // findViewById below can find them.
        inflate(context, R.layout.agri_standard_item_view, this);

        farmingOperation = findViewById(R.id.farming_operation);
        operatingHours = findViewById(R.id.operating_hours);
        cycle = findViewById(R.id.cycle);
        farmingRequirements = findViewById(R.id.farming_requirements);
    }

    public void setData(AgriStandard agriStandard) {
        // agriClassification is never bound in initView
        if (agriClassification != null) {
            agriClassification.setText("农事分类:" + agriStandard.getAgriClassification());
        }
        // Values are concatenated as they are, so a null field shows as "null" after its label.
        farmingOperation.setText("农事操作:" + agriStandard.getFarmingOperation());
        operatingHours.setText("工时(小时/亩):" + agriStandard.getOperatingHours());
        cycle.setText("周期(天):" + agriStandard.getCycle());
        // The requirements text is shown without a label.
        farmingRequirements.setText(agriStandard.getFarmingRequirements());
    }
}
