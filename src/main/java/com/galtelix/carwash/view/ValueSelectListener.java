/*
 * Callback that receives a selected value as a string.
 */
package com.galtelix.carwash.view;

public interface ValueSelectListener {

    void onValueSelected(String value);
}
