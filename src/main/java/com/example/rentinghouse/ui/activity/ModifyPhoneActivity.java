/*
 * Resets a password with a verification code sent to a phone number. The get-code tap checks the
 * number and posts it to /api/Login/PostIphoneCode through EasyHttp, and a reply with code 200
 * starts a countdown on the get-code text. The submit tap validates the phone, code and password
 * in turn, passes them to LModule.UpdatePwd and closes the screen once that succeeds. Both
 * requests send the type "2", and every callback of both calls hideDialog.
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
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.TimeCountUtil;
import com.hjq.base.BaseActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机验证码修改密码
 */
public class ModifyPhoneActivity extends MyActivity {
    private TextView tvGetCode;
    private EditText tvPhone;
    private EditText tvCode;
    private EditText tvPassword;
    private Button btSubmit;
    /**
     * Created anew on each successful code request; TimeCountUtil is given the get-code view,
     * 60000 ms in total and a 1000 ms step.
     */
    private TimeCountUtil mTimeCountUtil;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        tvGetCode = findViewById(R.id.getCode);
        tvPhone = findViewById(R.id.tv_phone);
        tvCode = findViewById(R.id.tv_code);
        tvPassword = findViewById(R.id.tv_password);
        btSubmit = findViewById(R.id.bt_submit);
        tvGetCode.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // The trimmed number must match MyConstants.RegexMOBILE before any request is
                // sent.
                if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                    toast("请输入有效的手机号码");
                    return;
                }
                //获取验证码
                getCode(getPhone());
                break;
            case R.id.bt_submit:
                // The checks run in order and stop at the first failure with its own toast, so
                // only one message shows per tap.
                if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                    toast("请输入有效的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getCode())) {
                    toast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(getPassword())) {
                    toast("密码不能为空");
                    return;
                }
                // Length is taken after trimming, so "  abc12 " counts as five characters and is
                // rejected.
                if (getPassword().length() < 6) {
                    toast("密码长度太短");
                    return;
                }
                getModify(getPhone(), getPassword(), getCode());

                break;

        }
    }

    /**
     * 修改密码
     *
     * @param phone    手机号码
     * @param Password 密码
     * @param Code     验证码
     */
    private void getModify(String phone, String Password, String Code) {
        // The fourth argument is the same type "2" sent with the code request.
        module.UpdatePwd(phone, Password, Code, "2", new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                LoggerUtils.e(BaseActivity.TAG, response);
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                // On success the server's message is shown and the screen closes; errors leave the
                // form filled in for another try.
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
     * 获取验证码
     *
     * @param phone 手机号码
     */
    private void getCode(String phone) {
        showDialog("发送中...");
        // The body is built from a map with the keys Phone and Type and turned into JSON by
        // JSONObject for upJson.
        Map map = new ArrayMap();
        map.put("Phone", phone);
        map.put("Type", "2");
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
                        JSONObject jsonObject;
                        String code;
                        String message;
                        try {
                            jsonObject = new JSONObject(response);
                            // getString throws if Code or Message is missing, and the catch then
                            // skips both the countdown and the toast.
                            code = jsonObject.getString("Code");
                            message = jsonObject.getString("Message");
                            // Only code "200" starts the countdown, but the message is shown for
                            // every parsed reply.
                            if (code.equals("200")) {
                                mTimeCountUtil = new TimeCountUtil(tvGetCode, 60000, 1000);
                                mTimeCountUtil.start();
                            }
                            toast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private String getPhone() {
        return tvPhone.getText().toString().trim();
    }

    /**
     * This is not the getCode(String) overload that sends the request; it reads the entered code.
     */
    private String getCode() {
        return tvCode.getText().toString().trim();
    }

    private String getPassword() {
        return tvPassword.getText().toString().trim();
    }

    @Override
    protected void initData() {

    }

}
