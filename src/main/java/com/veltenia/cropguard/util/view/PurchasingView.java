/*
 * Wraps a purchase row with a crop type name, an editable purchase volume and a button whose label
 * holds the chosen purchase area. The volume is parsed from text, with blank giving null. The area
 * is written to and read straight from the button label.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;

import org.apache.commons.lang3.StringUtils;

public class PurchasingView extends ConstraintLayout {

    TextView typeNameTextView;
    EditText purchase_volumeEditText;
    Button purchaseAreaButton;

    public PurchasingView(Context context) {
        super(context);

        initView(context);
    }

    public PurchasingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PurchasingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PurchasingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context){
        inflate(context, R.layout.purchasing_view, this);

        this.typeNameTextView = findViewById(R.id.name);
        this.purchase_volumeEditText = findViewById(R.id.purchase_volume);
        this.purchaseAreaButton = findViewById(R.id.purchase_area);
    }

    public String getName() {
        return typeNameTextView.getText().toString();
    }

    public void setName(String name) {
        typeNameTextView.setText(name);
    }

    /**
     * Writes the Float's string form, so 150.0 shows as "150.0", which getpurchaseVolume parses
     * back to 150.0.
     */
    public void setPurchaseVolume(Float volume) {
        purchase_volumeEditText.setText(volume + "");
    }

    public void setPurchaseArea(String area) {
        purchaseAreaButton.setText(area);
    }

    public String getPurchaseArea() { return purchaseAreaButton.getText().toString(); }

    /**
     * Exposes the button so callers can attach their own click handling, such as a picker that
     * then calls setPurchaseArea.
     */
    public Button getPurchaseAreaButton(){
        return purchaseAreaButton;
    }

    /**
     * Blank or whitespace text gives null. Other text goes to Float.valueOf, which throws
     * NumberFormatException if it is not a number.
     */
    public Float getpurchaseVolume() {
        String volume = purchase_volumeEditText.getText().toString();

        if (StringUtils.isNotBlank(volume)) {
            return Float.valueOf(volume);
        } else {
            return null;
        }
    }
}
