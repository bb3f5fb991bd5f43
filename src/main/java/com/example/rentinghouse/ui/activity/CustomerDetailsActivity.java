/*
 * Shows an HTML string passed in the starting intent as formatted text, fetching its images over
 * HTTP.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.MyConstants;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CustomerDetailsActivity extends MyActivity {

    private HtmlTextView tvContent;

    private String Contents;

    /**
     * Starts the screen with the given HTML under MyConstants.CONTENTS; null or empty content
     * opens nothing.
     */
    public static void start(Context context, String Contents) {
        if (TextUtils.isEmpty(Contents)) {
            return;
        }
        Intent intent = new Intent(context, CustomerDetailsActivity.class);
        intent.putExtra(MyConstants.CONTENTS, Contents);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_details;
    }

    @Override
    protected void initView() {
        tvContent = findViewById(R.id.tv_content);

        Contents = getString(MyConstants.CONTENTS);

    }

    @Override
    protected void initData() {

        // HtmlHttpImageGetter loads the img sources and draws them into tvContent once they are
        // fetched.
        tvContent.setHtml(Contents, new HtmlHttpImageGetter(tvContent));

    }
}
