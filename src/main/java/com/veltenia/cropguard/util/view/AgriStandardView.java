/*
 * Shows a titled section that stacks one AgriStandardItemView per AgriStandard entry inside the
 * container view. setData sets the title and then appends the rows; the context saved by the
 * constructor is used to create each row.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.List;

public class AgriStandardView extends ConstraintLayout {
    TextView title;
    LinearLayoutCompat linearLayoutCompat;
    Context context;

    public AgriStandardView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public AgriStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AgriStandardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.agri_standard_view, this);

        // The title is found through the layout id "a".
        title = findViewById(R.id.a);
        linearLayoutCompat = findViewById(R.id.container);
    }

    /**
     * Rows are appended to whatever the container already holds, so calling setData twice shows
     * the entries twice. When data fails the check, only the title changes.
     */
    public void setData(List<AgriStandard> data, String mTitle) {
        title.setText(mTitle);
        if (AppUtil.checkNotNull(data)) {
            for (AgriStandard it : data) {
                AgriStandardItemView agriStandardItemView = new AgriStandardItemView(context);
                agriStandardItemView.setData(it);
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 15 above and 25 below each row.
                layoutParams.setMargins(0,15,0,25);
                agriStandardItemView.setLayoutParams(layoutParams);
                linearLayoutCompat.addView(agriStandardItemView);
            }
        }
    }
}
