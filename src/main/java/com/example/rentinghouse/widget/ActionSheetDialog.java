/*
 * Builds a bottom sheet whose rows are added at run time. builder() inflates the layout and
 * creates the Dialog, so it must come before setCancelable, setCanceledOnTouchOutside,
 * addSheetItem and show, which all use mDialog or mItemsLayout. Each addSheetItem call appends a
 * text row, with a divider in front of every row but the first. A tap on a row calls its listener
 * and closes the dialog.
 */
package com.example.rentinghouse.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.rentinghouse.R;

/**
 * A list of choices sliding up from the bottom with a 取消 button. Call builder() first, add the
 * items, then show(). A tap on an item passes the item's number, counted from 1, to its
 * listener, then closes the sheet.
 */
public class ActionSheetDialog {

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItemsLayout;

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_action_sheet, null, false);
        // The minimum width of one screen width, together with the match-parent window layout
        // below, makes the sheet span the full width.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        mItemsLayout = view.findViewById(R.id.ll_sheet_items);
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // The cancel button only dismisses the dialog and calls no item listener.
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> mDialog.dismiss());
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity anchors the sheet to the lower edge of the screen.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        final int which = mItemsLayout.getChildCount() / 2 + 1;
        // A divider is added only when a row already exists, so nothing is drawn above the first
        // row.
        if (mItemsLayout.getChildCount() > 0) {
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#EFF1F0"));
            // Each divider is a plain view 1 px tall across the full width.
            mItemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        // The row height is 50 dp converted by hand: at density 2.0 it is 100 px, and the cast
        // truncates instead of rounding.
        int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
        mItemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(which);
            }
            // The dialog closes after every tap, whether or not a listener was given.
            mDialog.dismiss();
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
