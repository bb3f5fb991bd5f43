/*
 * Stand-in for com.bigkoo.pickerview.adapter.ArrayWheelAdapter (Android-PickerView 3.x, not
 * served by any registry): written for this project from the app's calls.
 */
package com.bigkoo.pickerview.adapter;

import java.util.List;

/** The items of a WheelView, taken from a list. */
public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public T getItem(int index) {
        return mItems.get(index);
    }
}
