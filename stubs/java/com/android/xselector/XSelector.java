/*
 * Stand-in for XSelector (com.android.xselector), written for this project: the library is not
 * served by any registry. It sets a GradientDrawable as the view's background.
 */
package com.android.xselector;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Entry point: {@code XSelector.shapeSelector().setShape(..).defaultBgColor(..)...into(view)}. */
public final class XSelector {

    private XSelector() {
    }

    public static void init(Context context) {
    }

    public static ShapeSelector shapeSelector() {
        return new ShapeSelector();
    }

    /**
     * A shape background: shape is a GradientDrawable shape constant, the colour a colour resource
     * id, stroke width and corner radius in dp. The stroke has the background colour.
     */
    public static final class ShapeSelector {
        private int shape = GradientDrawable.RECTANGLE;
        private int bgColorRes;
        private int strokeWidth;
        private int radius;

        public ShapeSelector setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShapeSelector defaultBgColor(int colorRes) {
            this.bgColorRes = colorRes;
            return this;
        }

        public ShapeSelector strokeWidth(int dp) {
            this.strokeWidth = dp;
            return this;
        }

        public ShapeSelector radius(int dp) {
            this.radius = dp;
            return this;
        }

        public void into(View view) {
            Context context = view.getContext();
            int color = ContextCompat.getColor(context, bgColorRes);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            drawable.setColor(color);
            drawable.setCornerRadius(dp(context, radius));
            if (strokeWidth > 0) {
                drawable.setStroke((int) dp(context, strokeWidth), color);
            }
            view.setBackground(drawable);
        }

        private static float dp(Context context, int value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
