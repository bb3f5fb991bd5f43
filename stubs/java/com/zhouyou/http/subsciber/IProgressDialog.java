/*
 * Stand-in for EasyHttp's IProgressDialog (com.zhouyou.http.subsciber, the library's own spelling),
 * written for this project: the library is not served by any registry.
 */
package com.zhouyou.http.subsciber;

import android.app.Dialog;

/** Gives the dialog that a ProgressDialogCallBack shows during a request. */
public interface IProgressDialog {

    Dialog getDialog();
}
