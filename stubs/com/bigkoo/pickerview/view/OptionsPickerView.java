// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry reachable
// here serves. Only the members the app calls, written from its callers. Instead of the library's
// wheels it shows one plain single-choice dialog per column, in turn (the first item is preselected,
// as on a wheel); the submit button goes on to the next column, and after the last column the
// chosen indexes go to the listener. Cancel drops the choice.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String submitText;
    private final String cancelText;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText, String cancelText) {
        this.context = context;
        this.listener = listener;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        choose(options1Items, o1 -> {
            if (options2Items == null) {
                select(o1, 0, 0);
                return;
            }
            choose(options2Items.get(o1), o2 -> {
                if (options3Items == null) {
                    select(o1, o2, 0);
                    return;
                }
                choose(options3Items.get(o1).get(o2), o3 -> select(o1, o2, o3));
            });
        });
    }

    private void select(int options1, int options2, int options3) {
        if (listener != null) {
            listener.onOptionsSelect(options1, options2, options3, null);
        }
    }

    private interface Next {
        void chosen(int index);
    }

    private void choose(List<?> items, Next next) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int[] checked = {0};
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, 0, (dialog, which) -> checked[0] = which)
                .setPositiveButton(submitText, (dialog, which) -> next.chosen(checked[0]))
                .setNegativeButton(cancelText, null)
                .show();
    }
}
