/*
 * Loads one agreement by the id read under MyConstants.TYPES and shows its title in the title bar
 * and its HTML content in the WebView, with a progress dialog while the request runs.
 */
package com.example.rentinghouse.ui.activity;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.AgreementBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.zhouyou.http.exception.ApiException;

public class ContractActivity extends MyActivity {

    private WebView forum_context;
    private String Id;
    private TitleBar tb_home_title;

   private LModule module =new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        forum_context = findViewById(R.id.forum_context);
        tb_home_title = findViewById(R.id.tb_home_title);

        // Id is read here so that initData can send it.
        Id = getString(MyConstants.TYPES);
    }

    @Override
    protected void initData() {
        getData();
    }


    private void getData() {
        showDialog("请求中...");
        LoggerUtils.e("id --> " + Id);
        module.PostUserAgreement(Id, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                AgreementBean.DataDTO data = GsonUtil.GsonToBean(response, AgreementBean.class).getData();
                tb_home_title.setTitle(data.getTitle());
                // Loading with UrlConfig.baseUrl as the base lets relative links and image paths
                // in the HTML resolve against the server; the content is treated as UTF-8 HTML.
                forum_context.loadDataWithBaseURL(UrlConfig.baseUrl, data.getContent(), "text/html", "utf-8", null);
            }

            @Override
            public void onError(String msg, String code) {
                // The dialog is hidden on every outcome, so an error or failure does not leave it
                // showing.
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }
}
