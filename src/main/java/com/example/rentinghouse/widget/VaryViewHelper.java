package com.example.rentinghouse.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one of a list screen's states in the place of its data view: the data, loading, empty or
 * error view. The state view is put right after the data view in its parent (with its layout
 * params) and the data view is hidden, so the data view must have a parent when a state is shown. A click on the empty or
 * error view calls the refresh listener.
 */
public class VaryViewHelper {

    private final ICaseViewHelper mHelper;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;

    private VaryViewHelper(Builder builder) {
        mHelper = new ReplaceViewHelper(builder.mDataView);
        mLoadingView = builder.mLoadingView;
        mEmptyView = builder.mEmptyView;
        mErrorView = builder.mErrorView;
        if (builder.mRefreshListener != null) {
            if (mEmptyView != null) {
                mEmptyView.setOnClickListener(builder.mRefreshListener);
            }
            if (mErrorView != null) {
                mErrorView.setOnClickListener(builder.mRefreshListener);
            }
        }
    }

    public void showDataView() {
        mHelper.restoreLayout();
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    private void show(View view) {
        if (view == null) {
            mHelper.restoreLayout();
        } else {
            mHelper.showCaseLayout(view);
        }
    }

    public static class Builder {

        private View mDataView;
        private View mLoadingView;
        private View mEmptyView;
        private View mErrorView;
        private View.OnClickListener mRefreshListener;

        public Builder setDataView(View dataView) {
            mDataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            mLoadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            mErrorView = errorView;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener refreshListener) {
            mRefreshListener = refreshListener;
            return this;
        }

        public VaryViewHelper build() {
            return new VaryViewHelper(this);
        }
    }

    /**
     * Shows a state view in the data view's place. The parent is looked up at each swap, because a
     * fragment's views are built before they are attached.
     */
    private static final class ReplaceViewHelper implements ICaseViewHelper {

        private final View mDataView;
        private View mCurrentView;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;

        ReplaceViewHelper(View dataView) {
            mDataView = dataView;
            mCurrentView = dataView;
        }

        @Override
        public Context getContext() {
            return mDataView.getContext();
        }

        @Override
        public View getDataView() {
            return mDataView;
        }

        @Override
        public View getCurrentView() {
            return mCurrentView;
        }

        @Override
        public void showCaseLayout(int layoutId) {
            showCaseLayout(inflate(layoutId));
        }

        @Override
        public void showCaseLayout(View layout) {
            if (layout == mCurrentView) {
                return;
            }
            if (mParent == null) {
                if (!(mDataView.getParent() instanceof ViewGroup)) {
                    // Not attached yet: nothing to swap.
                    return;
                }
                mParent = (ViewGroup) mDataView.getParent();
                mParams = mDataView.getLayoutParams();
            }
            if (mCurrentView != mDataView) {
                mParent.removeView(mCurrentView);
            }
            // The data view is hidden, never removed: it stays attached to the window, as a refresh
            // layout needs to keep its load-more setting.
            mDataView.setVisibility(layout == mDataView ? View.VISIBLE : View.GONE);
            if (layout != mDataView) {
                if (layout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) layout.getParent()).removeView(layout);
                }
                mParent.addView(layout, mParent.indexOfChild(mDataView) + 1, mParams);
            }
            mCurrentView = layout;
        }

        @Override
        public void restoreLayout() {
            showCaseLayout(mDataView);
        }

        @Override
        public View inflate(int layoutId) {
            return LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        }
    }
}
