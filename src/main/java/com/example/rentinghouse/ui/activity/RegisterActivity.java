/*
 * Registers an account by phone number. A TextWatcher on the phone field swaps the submit button's
 * background. tv_gain checks the phone against MyConstants.RegexMOBILE and posts it with Type "1"
 * to ask for a verification code, starting a TimeCountUtil on tv_gain when the reply's Code is
 * "200". bt_submit checks the phone and password, then hands phone, password, code and invitation
 * code to LModule.getRegisterUser and closes the screen on success.
 */
package com.example.rentinghouse.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xselector.XSelector;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.RegisterBean;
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
 * 注册页面
 */
public class RegisterActivity extends MyActivity {
    private EditText etPhone,etCode,etPassword,tvInvitationCode;
    private TextView tvGain;
    private Button btSubmit;
    private LModule lModule;
    /**
     * A new instance is built on each successful code request.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Built here so it exists before any click can reach register.
        lModule=new LModule();
        etPhone=findViewById(R.id.et_phone);
        tvGain=findViewById(R.id.tv_gain);
        etCode=findViewById(R.id.et_code);
        etPassword=findViewById(R.id.et_password);
        tvInvitationCode=findViewById(R.id.tv_Invitation_code);
        btSubmit=findViewById(R.id.bt_submit);
        tvGain.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        initPhoneWatcher();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_submit://注册
                // String.matches needs the whole trimmed phone text to fit the pattern, not just
                // part of it.
                if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                    toast("请输入有效的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getPassword())) {
                    toast("密码不能为空");
                    return;
                }
                // Counted after trimming, so "12345" is rejected and " 123456 " passes as 6
                // characters. The code and invitation fields are not checked and may be sent
                // empty.
                if (getPassword().length()<6){
                    toast("密码长度太短");
                    return;
                }
                // register takes Code before InvitationCode, but forwards them to getRegisterUser
                // in the order InvitationCode, Code.
                register(getPhone(),getPassword(),getEdCode(),getInvitationCode());
                break;
            case R.id.tv_gain://获取验证码
                if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                    toast("请输入有效的手机号码");
                    return;
                }
                getCode(getPhone());
                break;
        }
    }
    private void register(String Phone,String Password,String Code,String InvitationCode){
        lModule.getRegisterUser(Phone, Password, InvitationCode, Code, new MCallback() {
            @Override
            public void onSuccess(String response) {
                // onSuccess toasts the RegisterBean message and finishes; onError toasts the
                // message; onFailed only hides the dialog.
                hideDialog();
                LoggerUtils.e(BaseActivity.TAG,response);
                RegisterBean registerBean= GsonUtil.GsonToBean(response,RegisterBean.class);
                toast(registerBean.getMessage());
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
    private String getPhone(){
        return etPhone.getText().toString().trim();
    }
    /**
     * The body is the map as JSON, with Phone set to the trimmed phone and Type set to "1".
     */
    private void getCode(String Phone){
        showDialog("发送中...");
        Map<String,String> map=new ArrayMap<>();
        map.put("Phone",Phone);
        map.put("Type","1");
        LoggerUtils.e("  json ","Json :  "+new JSONObject(map).toString());
        // The path is relative, so EasyHttp resolves it against its configured base URL.
        EasyHttp.post("/api/Login/PostIphoneCode")
                .upJson(new JSONObject(map).toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideDialog();
                        LoggerUtils.e("Main","response :  "+e.getMessage());
                        toast(e.getMessage());
                    }
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        LoggerUtils.e(BaseActivity.TAG,response);
                        try {
                            // getString also turns a numeric Code into text, so 200 and "200" both
                            // start the countdown. If Code or Message is missing, a JSONException
                            // is caught and only printed, and no toast is shown.
                            JSONObject jsonObject=new JSONObject(response);
                            String Code=jsonObject.getString("Code");
                            String Message=jsonObject.getString("Message");
                            if (Code.equals("200")){
                                // Built with tvGain and the values 60000 and 1000, and started
                                // only on Code "200"; other codes just toast the message.
                                mTimeCountUtil = new TimeCountUtil(tvGain, 60000, 1000);
                                mTimeCountUtil.start();
                            }
                            toast(Message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String getEdCode(){
        return etCode.getText().toString().trim();
    }
    private String getPassword(){
        return etPassword.getText().toString().trim();
    }

    private String getInvitationCode(){
        return tvInvitationCode.getText().toString().trim();
    }
    private void initPhoneWatcher(){
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares the raw length, spaces included, so 10 characters keep the default
                // background, exactly 11 highlight it, and 12 switch it back.
                if (editable.length() == 11) {
                    //手机号满11位时按钮使用高亮背景
                    btSubmit.setTextColor(getResources().getColor(R.color.white));
                    XSelector.shapeSelector()
                            .setShape(GradientDrawable.RECTANGLE)
                            .defaultBgColor(R.color.color_237)
                            .strokeWidth(1)
                            .radius(20)
                            .into(btSubmit);
                } else {
                    //否则使用默认背景
                    btSubmit.setTextColor(getResources().getColor(R.color.white));
                    XSelector.shapeSelector()
                            .setShape(GradientDrawable.RECTANGLE)
                            .defaultBgColor(R.color.color_C9E0)
                            .strokeWidth(1)
                            .radius(20)
                            .into(btSubmit);
                }
            }
        });

    }
}
