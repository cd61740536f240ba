// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry reachable
// here serves. Only the members the app calls, written from its callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the chosen index of each column (0 for columns the picker does not have).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
