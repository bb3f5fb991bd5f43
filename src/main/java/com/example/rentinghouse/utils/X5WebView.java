/*
 * Both constructors end in init, so a view made in code and one inflated from XML get the same
 * client and settings.
 */
package com.example.rentinghouse.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Tencent X5 WebView with JavaScript on; links open inside the view itself.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true means the view handles the navigation
                // itself instead of passing the link on.
                view.loadUrl(url);
                return true;
            }
        });
        getSettings().setJavaScriptEnabled(true);
    }
}
