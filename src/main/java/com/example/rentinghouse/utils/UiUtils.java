package com.example.rentinghouse.utils;

import android.content.res.Resources;

/**
 * Screen unit helpers based on the system display density.
 */
public class UiUtils {

    private UiUtils() {
    }

    /**
     * Converts dp to whole pixels (rounded).
     */
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
