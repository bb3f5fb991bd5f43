/*
 * Stand-in for org.angmarch.views.OnSpinnerItemSelectedListener (NiceSpinner library, not served
 * by any registry): written for this project from the app's calls.
 */
package org.angmarch.views;

import android.view.View;

/** Told which item of a NiceSpinner the user chose. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
