/*
 * Resets a password by phone: the user requests an SMS code, then submits the phone, the code and
 * a new password. onClick routes the two clickable views by id. The code request goes straight
 * through EasyHttp, while the reset goes through LModule.UpdatePwd. A successful code request
 * starts a 60-second countdown on the get-code view, and a successful reset closes the screen.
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

public class ForgetPasswordActivity extends MyActivity {
    private EditText tvPhone, tvCode, tvPassword;
    private TextView tvGetCode;
    private Button btSubmit;
    private TimeCountUtil mTimeCountUtil;
    private LModule module = new LModule();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        tvPhone = findViewById(R.id.tv_phone);
        tvCode = findViewById(R.id.tv_code);
        tvPassword = findViewById(R.id.tv_password);
        tvGetCode = findViewById(R.id.tv_getCode);
        btSubmit = findViewById(R.id.bt_submit);
        // Both views share onClick, which dispatches on the clicked view's id.
        btSubmit.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Getting a code needs only a valid phone. Submitting checks the phone, a non-empty code,
        // a non-empty password and a length of at least six characters, so "12345" is rejected and
        // "123456" passes.
        if (id == R.id.tv_getCode) {
            if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                toast("请输入有效的手机号码");
                return;
            }
            getCode(getPhone());
        } else if (id == R.id.bt_submit) {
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
            if (getPassword().length() < 6) {
                toast("密码长度太短");
                return;
            }
            getModify(getPhone(), getPassword(), getCode());
        }
    }

    /**
     * Posts the phone, the new password and the code. On success it toasts the server message and
     * finishes; onError toasts and keeps the screen open.
     */
    private void getModify(String phone,String Password,String Code) {
         module.UpdatePwd(phone, Password, Code, new MCallback() {
             @Override
             public void onSuccess(String response) {
                 hideDialog();
                 LoggerUtils.e(BaseActivity.TAG, response);
                 BaseBean bean=GsonUtil.GsonToBean(response,BaseBean.class);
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



    private String getPassword() {
        return tvPassword.getText().toString().trim();
    }

    private void getCode(String phone) {
        showDialog("发送中...");
        // The request body is a JSON object with two keys: Phone, set to the trimmed number, and
        // Type, set to "2".
        Map<String, String> params = new ArrayMap<>();
        params.put("Phone", phone);
        params.put("Type", "2");

        LoggerUtils.e("  json ", "Json :  " + new JSONObject(params).toString());
        EasyHttp.post("/api/Login/PostIphoneCode")
                .upJson(new JSONObject(params).toString())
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
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("Code");
                            String message = jsonObject.getString("Message");
                            // The countdown starts only when Code is "200", but the server message
                            // is toasted in either case. If Code or Message is missing, the
                            // JSONException is caught and neither happens.
                            if (code.equals("200")) {
                                // Counts down 60000 ms in 1000 ms ticks on tvGetCode.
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

    /**
     * Trimmed at call time, so spaces around the number never reach the regex check or the
     * request.
     */
    private String getPhone() {
        return tvPhone.getText().toString().trim();
    }
    private String getCode() {
        return tvCode.getText().toString().trim();
    }
}
