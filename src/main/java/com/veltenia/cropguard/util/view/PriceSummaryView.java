/*
 * Displays a price summary panel: a date and province line, a total, a type, the average price,
 * and the lowest and highest prices with their places. Each setter writes caller-formatted text
 * into one label, so all number formatting happens before the call. The total_info block can be
 * hidden.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltenia.cropguard.R;

public class PriceSummaryView extends LinearLayout {

    TextView dateProvince;

    TextView total;

    TextView type;

    TextView avgPrice;

    LinearLayout total_info;

    TextView minPrice;

    TextView maxPrice;

    TextView minPricePlace;

    TextView maxPricePlace;

    public PriceSummaryView(Context context) {
        super(context);
        initView(context);
    }

    public PriceSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PriceSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this, so the labels are ready as soon as the view exists. Each id
     * must be present in the mrhq_summary layout, or its field stays null.
     */
    public void initView(Context context){
        inflate(context, R.layout.mrhq_summary, this);

        dateProvince = findViewById(R.id.timeProvince);
        total = findViewById(R.id.count);
        type = findViewById(R.id.type);
        avgPrice = findViewById(R.id.avg);
        total_info = findViewById(R.id.total_info);
        minPrice = findViewById(R.id.min);
        maxPrice = findViewById(R.id.max);
        minPricePlace = findViewById(R.id.minPlace);
        maxPricePlace = findViewById(R.id.maxPlace);
    }

    /**
     * Only hides the block: passing true does not make it visible again, so once it is GONE it
     * stays gone unless other code changes its visibility.
     */
    public void setTotalInfoShow(boolean isShow) {
        if (!isShow) {
            total_info.setVisibility(GONE);
        }
    }

    public void setDateProvince(String dateProvinceText) {
        dateProvince.setText(dateProvinceText);
    }

    public void setTotal(String totalText) {
        total.setText(totalText);
    }

    public void setType(String typeText) {
        type.setText(typeText);
    }

    public void setAvgPrice(String avgPriceText) {
        avgPrice.setText(avgPriceText);
    }

    public void setMinPrice(String minPriceText) {
        minPrice.setText(minPriceText);
    }

    public void setMaxPrice(String maxPriceText) {
        maxPrice.setText(maxPriceText);
    }

    public void setMinPricePlace(String minPricePlaceText) {
        minPricePlace.setText(minPricePlaceText);
    }

    public void setMaxPricePlace(String maxPricePlaceText) {
        maxPricePlace.setText(maxPricePlaceText);
    }
}
