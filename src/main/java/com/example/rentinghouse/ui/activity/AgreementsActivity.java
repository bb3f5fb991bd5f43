/*
 * Shows a web page in an X5WebView, using the string stored under MyConstants.HOUSE_ID directly as
 * the page address. Both the lookup and the load happen in initView, right after the view is
 * found. A WebViewClient keeps any followed link inside the same view. initData does nothing. When
 * the screen is destroyed, the web view is cleared and destroyed.
 */
package com.example.rentinghouse.ui.activity;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementsActivity extends MyActivity {

    private String HouseId;
    private X5WebView forum_context;

    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        // Despite the field name, this value is handed straight to loadUrl below, so the caller
        // must put a full page address under this extra.
        HouseId = getString(MyConstants.HOUSE_ID);
        forum_context = findViewById(R.id.forum_context);
        // The load happens only when the layout contains forum_context; otherwise the screen stays
        // blank.
        if (forum_context != null) {
            forum_context.loadUrl(HouseId);
            forum_context.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    @Override
    protected void initData() {
    }

    //协议
    private void getData() {
        showDialog("请求中...");
        module.PostAgreementOrder(HouseId, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    String stateCode = object.getString("Code");
                    // Only a "200" reply replaces the page with the Data address; any other code
                    // leaves the current page as it is.
                    if (stateCode.equals("200")) {
                        String data = object.getString("Data");
                        LoggerUtils.e("data " + data);
                        if (forum_context != null) {
                            forum_context.loadUrl(data);
                            forum_context.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // onDestroy calls removeAllViews and destroy on forum_context, whose value comes only from
        // the findViewById call in initView.
        super.onDestroy();
        forum_context.removeAllViews();
        forum_context.destroy();
    }

}
