/*
 * Resets the password for the phone number stored as "Phone" in SPUtils, which is shown read-only
 * on screen. Tapping tv_code posts a verification-code request with EasyHttp. When the reply's
 * Code is "200", a TimeCountUtil countdown runs on that same view for 60000 ms, ticking every 1000
 * ms. Tapping bt_submit checks the code and the new password, then calls module.UpdatePwd and
 * closes the screen on success.
 */
package com.example.rentinghouse.ui.activity;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.utils.TimeCountUtil;
import com.hjq.base.BaseActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPassActivity extends MyActivity {

    private TextView tvPhone;
    private EditText etCode, etPassword;
    private Button btSubmit;
    /**
     * Set again on each successful code request, so each success starts a fresh 60-second
     * countdown on tvCode.
     */
    private TimeCountUtil mTimeCountUtil;
    private TextView tvCode;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pass;
    }

    @Override
    protected void initView() {
        tvCode = findViewById(R.id.tv_code);
        tvPhone = findViewById(R.id.tv_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        btSubmit = findViewById(R.id.bt_submit);
        tvCode.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvPhone.setText(SPUtils.getInstance().getString("Phone"));
    }

    @Override
    public void onClick(View v) {
        // The switch has no default case; only tv_code and bt_submit are given this listener.
        switch (v.getId()) {
            case R.id.tv_code:
                getCode(SPUtils.getInstance().getString("Phone"));
                break;
            case R.id.bt_submit:
                // The checks run in order, and each shows its own toast and stops: empty code,
                // empty password, then a password under 6 characters. Both values are trimmed
                // first, so "12345 " counts as 5 characters and is rejected.
                if (TextUtils.isEmpty(getCode())) {
                    toast("验证码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(getPassword())) {
                    toast("密码不能为空");
                    return;
                }
                if (getPassword().length() < 6) {
                    toast("密码长度太短");
                    return;
                }
                // The phone number is read again from SPUtils, not from tvPhone.
                getModify(SPUtils.getInstance().getString("Phone"), getPassword(), getCode());
                break;
        }

    }

    /**
     * Sends Phone and Type "1" as a JSON body. The sending dialog is hidden in both callbacks.
     */
    private void getCode(String phone) {
        showDialog("发送中...");
        Map<String, String> map = new ArrayMap<>();
        map.put("Phone", phone);
        map.put("Type", "1");
        LoggerUtils.e("  json ", "Json :  " + new JSONObject(map).toString());
        EasyHttp.post("/api/Login/PostIphoneCode")
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideDialog();
                        LoggerUtils.e("Main", "response :  " + e.getMessage());
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        LoggerUtils.e(BaseActivity.TAG, response);
                        try {
                            // The reply is parsed by hand: the Message is shown whatever the Code
                            // is, and only a Code of "200" starts the countdown. If either key is
                            // missing, a JSONException is printed and no toast appears.
                            JSONObject jsonObject = new JSONObject(response);
                            String Code = jsonObject.getString("Code");
                            String Message = jsonObject.getString("Message");
                            if (Code.equals("200")) {
                                mTimeCountUtil = new TimeCountUtil(tvCode, 60000, 1000);
                                mTimeCountUtil.start();
                            }
                            toast(Message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On success it shows the server message and finishes. onError shows the message and keeps the
     * screen open, and onFailed shows nothing.
     */
    private void getModify(String phone,String Password,String Code) {
        module.UpdatePwd(phone, Password, Code, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                LoggerUtils.e(BaseActivity.TAG, response);
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                finish();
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

    /**
     * This no-argument getCode returns the trimmed code input; getCode(String) is the one that
     * requests a code.
     */
    private String getCode() {
        return etCode.getText().toString().trim();
    }

    private String getPassword() {
        return etPassword.getText().toString().trim();
    }
}
