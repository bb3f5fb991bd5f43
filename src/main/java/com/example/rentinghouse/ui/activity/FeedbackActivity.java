/*
 * Collects a name, a phone number and feedback text, checks them in order and posts them, then
 * closes the screen once the server accepts.
 */
package com.example.rentinghouse.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.zhouyou.http.exception.ApiException;

public class FeedbackActivity extends MyActivity {
    private Button btnCommit;
    private EditText etName,etPhone,etContents;
    private LModule module=new LModule();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        btnCommit=findViewById(R.id.btn_commit);
        etName=findViewById(R.id.et_name);
        etPhone=findViewById(R.id.et_phone);
        etContents=findViewById(R.id.etContents);
        // The activity itself is the click listener, and btnCommit is the only view registered, so
        // every onClick is a submit.
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    /**
     * Validation stops at the first failure and shows a toast for it: an empty name, a phone that
     * does not match RegexMOBILE, or empty content. Input is trimmed first, so whitespace-only
     * input counts as empty.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(getName())) {
            toast("名字不能为空");
            return;
        }
        if (!getPhone().matches(MyConstants.RegexMOBILE)) {
            toast("请输入有效的手机号码");
            return;
        }
        if (TextUtils.isEmpty(getContents())) {
            toast("内容不能为空");
            return;
        }
        // On success the server message is toasted before finish. onError only toasts, so the form
        // stays open for correction.
        module.PostFeedbackAdd(getName(), getPhone(), getContents(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Each getter reads and trims its field at call time, so onClick reads the fields again for
     * the request.
     */
    private String getName() {
        return etName.getText().toString().trim();
    }
    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getContents() {
        return etContents.getText().toString().trim();
    }
}
