/*
 * Wraps a row layout holding a name label and two editable number fields, a count and a price.
 * Every constructor inflates the layout and caches the three widgets, so the setters and getters
 * work right after construction. Numbers go in as text and are parsed back out, and blank fields
 * are read as null.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;

import org.apache.commons.lang3.StringUtils;

public class MachineView extends ConstraintLayout {

    TextView nameTextView;

    EditText numEditText;

    EditText priceEditText;

    public MachineView(Context context) {
        super(context);

        initView(context);
    }

    public MachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MachineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called from every constructor. The lookups must come after the inflate, because the children
     * only exist once the layout is attached to this view.
     */
    public void initView(Context context){
        inflate(context, R.layout.custom_machine_view, this);

        this.nameTextView = findViewById(R.id.name);
        this.numEditText = findViewById(R.id.num);
        this.priceEditText = findViewById(R.id.price);
    }

    public void setMachineNum(Integer machineNum) {
        // A null count is shown as an empty field.
        numEditText.setText(machineNum == null ? "" : machineNum + "");
    }

    public void setMachinePrice(Float price) {
        priceEditText.setText(price + "");
    }

    public String getName() {
        return nameTextView.getText().toString();
    }

    public void setName(String name) {
        nameTextView.setText(name);
    }

    /**
     * Blank or whitespace-only text gives null rather than zero. Any other text goes to
     * Integer.valueOf, so "12" returns 12 and non-numeric text throws NumberFormatException.
     */
    public Integer getNum() {
        String num = numEditText.getText().toString();

        if (StringUtils.isNotBlank(num)) {
            return Integer.valueOf(num);
        } else {
            return null;
        }
    }

    public Float getPrice() {
        String price = priceEditText.getText().toString();

        if (StringUtils.isNotBlank(price)) {
            return Float.valueOf(price);
        } else {
            return null;
        }
    }
}
