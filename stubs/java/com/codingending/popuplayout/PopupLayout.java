/*
 * Stand-in for com.codingending.popuplayout.PopupLayout (PopupLayout library, not served by any
 * registry): written for this project from the app's calls. It shows the given view in a Dialog
 * at the bottom of the screen.
 */
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Holds one content view and shows it in a Dialog pinned to the bottom edge, full width.
 */
public class PopupLayout {

    public static final int POSITION_BOTTOM = Gravity.BOTTOM;

    private final Context mContext;
    private final View mContent;
    private boolean mUseRadius;
    private Dialog mDialog;

    private PopupLayout(Context context, View content) {
        mContext = context;
        mContent = content;
    }

    public static PopupLayout init(Context context, View content) {
        return new PopupLayout(context, content);
    }

    /** Rounds the top corners of the popup. */
    public void setUseRadius(boolean useRadius) {
        mUseRadius = useRadius;
    }

    public void show(int position) {
        if (mDialog == null) {
            FrameLayout container = new FrameLayout(mContext);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            if (mUseRadius) {
                float r = 12 * mContext.getResources().getDisplayMetrics().density;
                background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            }
            container.setBackground(background);
            if (mContent.getParent() != null) {
                ((ViewGroup) mContent.getParent()).removeView(mContent);
            }
            container.addView(mContent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(container);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(position);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
