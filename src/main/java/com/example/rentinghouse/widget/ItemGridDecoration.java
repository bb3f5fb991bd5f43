/*
 * getItemOffsets reserves mDivider pixels at the right and bottom of every item, and onDraw fills
 * those reserved strips with mPaint. Every item gets both strips, so the last column and the last
 * row also end with a line.
 */
package com.example.rentinghouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines of one colour and width right of and below each item.
 */
public class ItemGridDecoration extends RecyclerView.ItemDecoration {

    private final int mDivider;
    private final Paint mPaint = new Paint();

    /**
     * @param divider  line width in px
     * @param colorRes colour resource of the lines
     */
    public ItemGridDecoration(Context context, int divider, int colorRes) {
        mDivider = divider;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top get no space, so the line between two neighbours is one divider wide, not
        // two.
        outRect.set(0, 0, mDivider, mDivider);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are drawn, so lines follow the items currently on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip reaches down to bottom plus mDivider to fill the corner shared with
            // the bottom strip. With a divider of 2 on a child spanning x 0 to 100, it covers x
            // 100 to 102, down to bottom plus 2.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDivider, child.getBottom() + mDivider, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDivider, mPaint);
        }
    }
}
