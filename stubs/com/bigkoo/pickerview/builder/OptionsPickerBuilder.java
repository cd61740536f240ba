// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry reachable
// here serves. Only the members the app calls, written from its callers.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String submitText = "确定";
    private String cancelText = "取消";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Unlike the library's, the view built here gets only the listener and button texts, with no
     * wheel styling.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, submitText, cancelText);
    }
}
