/*
 * Stand-in for TitleBar (com.hjq.bar), written for this project: the library is not served by any
 * registry.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a left TextView (the back arrow "‹"), a centred title and a right TextView. From
 * XML it reads, in the app namespace, {@code title} and {@code rightTitle} (text or a string
 * reference). Clicks go to the {@link OnTitleBarListener}.
 */
public class TitleBar extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));

        mLeftView = newText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = newText(Gravity.CENTER, 18);
        mRightView = newText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mTitleView.setSingleLine(true);

        mLeftView.setText("‹");
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        mTitleView.setText(text(attrs, "title"));
        mRightView.setText(text(attrs, "rightTitle"));

        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(v);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
        });
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TextView getRightView() {
        return mRightView;
    }

    private TextView newText(int gravity, int sp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#222222"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(dp(12), 0, dp(12), 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** An attribute as text: a string reference is resolved, a literal is returned as is. */
    private CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        if (id != 0) {
            return getResources().getText(id);
        }
        return attrs.getAttributeValue(NS, name);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
