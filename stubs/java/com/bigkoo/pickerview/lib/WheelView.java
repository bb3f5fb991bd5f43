/*
 * Stand-in for com.bigkoo.pickerview.lib.WheelView (Android-PickerView 3.x, not served by any
 * registry): written for this project from the app's calls. Instead of a wheel it shows the
 * adapter's items as a scrolling list; tapping an item chooses it.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * A vertical list of the adapter's items, one TextView each. The chosen item (the first at the
 * start) is selected and drawn highlighted; tapping another item chooses it and tells the listener.
 */
public class WheelView extends ScrollView {

    private final LinearLayout mList;
    private OnItemSelectedListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Accepted for the chain; the list does not wrap around. */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        mList.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(String.valueOf(adapter.getItem(i)));
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                    if (mListener != null) {
                        mListener.onItemSelected(index);
                    }
                }
            });
            mList.addView(item, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        choose(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void choose(int index) {
        for (int i = 0; i < mList.getChildCount(); i++) {
            TextView item = (TextView) mList.getChildAt(i);
            item.setSelected(i == index);
            item.setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }
}
