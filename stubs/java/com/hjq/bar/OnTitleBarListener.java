/*
 * Stand-in for OnTitleBarListener (com.hjq.bar), written for this project: the library is not
 * served by any registry.
 */
package com.hjq.bar;

import android.view.View;

/** Clicks on the three parts of a {@link TitleBar}. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
