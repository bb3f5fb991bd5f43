/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView 3.x, not served by any
 * registry): written for this project from the app's calls. It shows a Dialog with the
 * framework's DatePicker (and TimePicker when hours or minutes are asked for) and a confirm
 * button; confirm hands the chosen date to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date (and time) picking dialog. The pickers start at the date given by setDate, or now;
 * the "确定" button passes the picked date to {@link OnTimeSelectListener} and closes the dialog.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder mBuilder;
    private Calendar mDate;
    private boolean mOutSideCancelable = true;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        mDate = builder.date;
    }

    public void setDate(Calendar date) {
        mDate = date;
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        mOutSideCancelable = cancelable;
    }

    public void show() {
        Context context = mBuilder.context;
        Calendar date = mDate != null ? mDate : Calendar.getInstance();
        boolean[] type = mBuilder.type;
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText(mBuilder.title);
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        final DatePicker datePicker = new DatePicker(context);
        if (mBuilder.startDate != null) {
            datePicker.setMinDate(Math.min(mBuilder.startDate.getTimeInMillis(), date.getTimeInMillis()));
        }
        if (mBuilder.endDate != null) {
            datePicker.setMaxDate(mBuilder.endDate.getTimeInMillis());
        }
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (type[0] || type[1] || type[2]) {
            root.addView(datePicker);
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
        if (type[3] || type[4]) {
            root.addView(timePicker);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute(), 0);
                dialog.dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onTimeSelect(picked.getTime(), v);
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /** Collects the picker's settings; build() makes the TimePickerView. */
    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String title = "";
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Unit labels are not drawn by the framework pickers; accepted for the chain. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Accepted for the chain; no effect on the framework pickers. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Accepted for the chain; no effect on the framework pickers. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Accepted for the chain; no effect on the framework pickers. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Accepted for the chain; the dialog keeps the theme's dim. */
        public Builder setBackgroundId(int color) {
            return this;
        }

        /** Accepted for the chain; the picker always shows as a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
