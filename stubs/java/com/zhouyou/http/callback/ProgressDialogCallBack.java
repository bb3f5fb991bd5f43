/*
 * Stand-in for EasyHttp's ProgressDialogCallBack (com.zhouyou.http.callback), written for this
 * project: the library is not served by any registry.
 */
package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

/**
 * A {@link CallBack} that shows the given dialog when the request starts (if isShowProgress) and
 * dismisses it when the request ends, on success or error. isCancel sets whether the user can
 * cancel the dialog.
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {

    private final IProgressDialog progressDialog;
    private final boolean isShowProgress;
    private final boolean isCancel;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        if (isShowProgress && progressDialog != null) {
            Dialog dialog = progressDialog.getDialog();
            if (dialog != null && !dialog.isShowing()) {
                dialog.setCancelable(isCancel);
                dialog.show();
            }
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(ApiException e) {
        dismiss();
    }

    private void dismiss() {
        if (isShowProgress && progressDialog != null) {
            Dialog dialog = progressDialog.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
