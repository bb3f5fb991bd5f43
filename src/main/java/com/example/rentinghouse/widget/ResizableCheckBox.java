/*
 * Passes each constructor straight to AppCompatCheckBox and adds no behaviour of its own. The two-
 * and three-argument forms let layouts inflate it with XML attributes.
 */
package com.example.rentinghouse.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The agreement check box of the certification and signing forms.
 */
public class ResizableCheckBox extends AppCompatCheckBox {

    public ResizableCheckBox(Context context) {
        super(context);
    }

    public ResizableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
