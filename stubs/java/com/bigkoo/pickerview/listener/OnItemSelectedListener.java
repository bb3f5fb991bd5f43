/*
 * Stand-in for com.bigkoo.pickerview.listener.OnItemSelectedListener (Android-PickerView 3.x,
 * not served by any registry): written for this project from the app's calls.
 */
package com.bigkoo.pickerview.listener;

/** Told the index of the item a WheelView now shows as chosen. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
