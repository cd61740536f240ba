/*
 * Wraps a form row with a crop type name and two editable number fields, planted area and annual
 * output. The setters write values as text and the getters parse them back, returning null for
 * blank fields.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltenia.cropguard.R;

import org.apache.commons.lang3.StringUtils;

public class PlantView extends ConstraintLayout {

    TextView typeNameTextView;
    EditText plantAreaEditText;
    EditText annualOutputEditText;

    public PlantView(Context context) {
        super(context);

        initView(context);
    }

    public PlantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs from every constructor. The children are looked up after inflating because only then
     * are they attached to this view.
     */
    public void initView(Context context){
        inflate(context, R.layout.custom_plant_view, this);

        this.typeNameTextView = findViewById(R.id.name);
        this.plantAreaEditText = findViewById(R.id.area);
        this.annualOutputEditText = findViewById(R.id.output);
    }

    public String getName() {
        return typeNameTextView.getText().toString();
    }

    public void setName(String name) {
        typeNameTextView.setText(name);
    }

    /**
     * Writes the Float's string form, so 2.5 shows as "2.5" and getArea parses it back to 2.5.
     */
    public void setArea(Float area) {
        plantAreaEditText.setText(area + "");
    }

    public void setOutPut(Float output) {
        annualOutputEditText.setText(output + "");
    }

    /**
     * Blank or whitespace text gives null. Other text goes to Float.valueOf, which throws
     * NumberFormatException for non-numeric input.
     */
    public Float getArea() {
        String area = plantAreaEditText.getText().toString();

        if (StringUtils.isNotBlank(area)) {
            return Float.valueOf(area);
        } else {
            return null;
        }
    }

    public Float getOutput() {
        String output = annualOutputEditText.getText().toString();

        if (StringUtils.isNotBlank(output)) {
            return Float.valueOf(output);
        } else {
            return null;
        }
    }
}
