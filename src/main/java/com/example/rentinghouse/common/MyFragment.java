/*
 * Base fragment for screens hosted in a MyActivity. It adds title-bar listening, an optional
 * immersive status bar, and hands the loading dialog to the host activity. initFragment sets up
 * the title bar. Only when isStatusBarEnabled is overridden to return true does it build the
 * ImmersionBar config, once, apply it, and apply it again on every onResume.
 */
package com.example.rentinghouse.common;

import android.view.ViewGroup;

import com.example.rentinghouse.MyApplication;
import com.example.rentinghouse.action.TitleBarAction;
import com.example.rentinghouse.action.ToastAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;

/**
 * MyFragment
 */

@SuppressWarnings({"unchecked", "unused"})
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements ToastAction, TitleBarAction {
    protected MyApplication context;
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;

    @Override
    protected void initFragment() {
        super.initFragment();

        if (getTitleBar() != null) {
            // 把这个 Fragment 设置成标题栏的监听对象
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            // 使用沉浸式状态栏
            getStatusBarConfig().init();

            // 设置标题栏沉浸
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 状态栏沉浸的配置对象
     */
    protected ImmersionBar getStatusBarConfig() {
        // Built lazily and cached, so createStatusBarConfig runs at most once per fragment
        // instance.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 当前是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // The false default skips all status-bar work in initFragment and onResume; subclasses
        // override it to opt in.
        return false;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(true);
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public TitleBar getTitleBar() {
        // The title bar is cached only once it is found. A null result, for example before the
        // view exists, is looked up again on the next call.
        if (mTitleBar == null) {
            mTitleBar = obtainTitleBar((ViewGroup) getView());
        }
        return mTitleBar;
    }

    public boolean isShowDialog() {
        // All three dialog methods forward to the host activity. When no activity is attached they
        // do nothing or report false.
        MyActivity activity = getAttachActivity();
        if (activity != null) {
            return activity.isShowDialog();
        }
        return false;
    }

    public void showDialog() {
        MyActivity activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    public void hideDialog() {
        MyActivity activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

        @Override
    public void onResume() {
        super.onResume();
        // 重新初始化状态栏
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

}
