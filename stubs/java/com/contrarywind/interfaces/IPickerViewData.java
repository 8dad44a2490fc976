/* Stand-in for Android-PickerView's wheel (com.contrarywind), which no registry serves: an option that names its own text. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
