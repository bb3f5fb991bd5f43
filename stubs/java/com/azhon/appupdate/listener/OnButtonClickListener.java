/*
 * Stand-in for com.azhon.appupdate.listener.OnButtonClickListener (AppUpdate library, not served
 * by any registry): written for this project from the app's calls.
 */
package com.azhon.appupdate.listener;

/** Told which button of the update dialog was pressed (never called: no dialog is shown). */
public interface OnButtonClickListener {
    void onButtonClick(int id);
}
