/*
 * Shows a one-column options picker over a list of labels and reports the chosen label through an
 * optional listener. The listener is read when the user confirms, so it can be set before or after
 * singleSelect.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.veltenia.cropguard.service.entity.PickerLabel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectView {

    OnSelectListener onSelectListener;

    public void singleSelect(Context context, final List<PickerLabel> pickerLabels, String cancelTextValue, String submitTextValue) {
        // Blank or null button texts fall back to the defaults "取消" and "提交".
        String cancelText = StringUtils.isBlank(cancelTextValue) ? "取消" : cancelTextValue;
        String submitText = StringUtils.isBlank(submitTextValue) ? "提交" : submitTextValue;

        //条件选择器
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (onSelectListener != null) {
                    // Only the first column index is used. It indexes the same list handed to
                    // setPicker, so the label returned matches the row the user saw.
                    onSelectListener.onSelect(pickerLabels.get(options1).getLabel());
                }
            }
        })
                .setSubmitText(submitText)
                .setCancelText(cancelText)
                .build();

        pvNoLinkOptions.setPicker(pickerLabels);
        pvNoLinkOptions.show();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(String value);
    }
}
