// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry reachable
// here serves. Only the members the app calls, written from its callers.
package com.contrarywind.interfaces;

/**
 * An item that gives the picker its own text; other items are shown by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
