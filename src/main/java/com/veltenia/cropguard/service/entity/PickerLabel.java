/*
 * Wraps one String so it can be shown as an item in a picker.
 */
package com.veltenia.cropguard.service.entity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器中的一项文字
 */
public class PickerLabel implements IPickerViewData {

    private String label;

    public PickerLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The picker calls this for each item's displayed text, which is just the label.
     */
    @Override
    public String getPickerViewText() {
        return label;
    }
}
