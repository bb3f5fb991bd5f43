package com.example.rentinghouse.common;

import android.app.ProgressDialog;
import android.view.View;

import com.example.rentinghouse.action.TitleBarAction;
import com.example.rentinghouse.action.ToastAction;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;

/**
 * Base of every screen: listens to its TitleBar (left button finishes), shows a loading dialog,
 * toasts, and is the click listener of its views.
 */
public abstract class MyActivity extends BaseActivity
        implements ToastAction, TitleBarAction, View.OnClickListener {

    private TitleBar mTitleBar;
    private ProgressDialog mDialog;

    @Override
    protected void initLayout() {
        super.initLayout();
        // Set before initView, so a screen that sets its own listener replaces this one.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
    }

    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Also shows the title on the TitleBar, when the screen has one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        showDialog("加载中...");
    }

    /**
     * Shows the loading dialog with message; a dialog already showing only changes its text.
     */
    public void showDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (isShowDialog()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }
}
