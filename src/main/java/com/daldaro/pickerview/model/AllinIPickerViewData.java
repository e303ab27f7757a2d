/*
 * Lets a data item supply its display text through getPickerViewText.
 */
package com.daldaro.pickerview.model;

public interface AllinIPickerViewData {
    String getPickerViewText();
}
