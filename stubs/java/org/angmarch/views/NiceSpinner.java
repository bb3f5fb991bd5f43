/*
 * Stand-in for org.angmarch.views.NiceSpinner (NiceSpinner library, not served by any registry):
 * written for this project from the app's calls. It shows the chosen item's text; a tap opens
 * the items in a list dialog, and choosing one shows it and tells the listener.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A TextView-based spinner: attachDataSource shows the first item as chosen. */
public class NiceSpinner extends TextView {

    private final List<Object> mItems = new ArrayList<>();
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public <T> void attachDataSource(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
    }

    public Object getItemAtPosition(int position) {
        return mItems.get(position);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    private void showItems() {
        CharSequence[] texts = new CharSequence[mItems.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(mItems.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(String.valueOf(mItems.get(which)));
                        if (mListener != null) {
                            mListener.onItemSelected(NiceSpinner.this, NiceSpinner.this, which, which);
                        }
                    }
                })
                .show();
    }
}
