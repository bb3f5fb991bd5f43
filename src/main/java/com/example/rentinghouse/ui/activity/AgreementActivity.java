/*
 * Shows an agreement page for a house in an X5WebView. initView reads the house id from the value
 * stored under MyConstants.HOUSE_ID and finds the web view. initData then calls getData, which
 * posts the id through LModule.PostAgreementOrder. On a "200" reply, the Data string is loaded as
 * the page address. onDestroy clears and destroys the web view.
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

public class AgreementActivity extends MyActivity {

    private String HouseId;
    private X5WebView forum_context;

    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        HouseId = getString(MyConstants.HOUSE_ID);
        forum_context = findViewById(R.id.forum_context);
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
                    // A reply whose Code is not "200" is ignored without a message, because the
                    // dialog has already been closed above.
                    if (stateCode.equals("200")) {
                        String data = object.getString("Data");
                        LoggerUtils.e("data " + data);
                        if (forum_context != null) {
                            // The Data field is used as a URL and loaded as given.
                            forum_context.loadUrl(data);
                            // Returning true after loading the clicked address in the same view
                            // keeps followed links inside this X5WebView instead of handing them
                            // to another app.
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
                // A transport failure only closes the dialog.
                hideDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called.
        forum_context.removeAllViews();
        forum_context.destroy();
    }

    @Override
    protected void initData() {
        getData();
    }
}
