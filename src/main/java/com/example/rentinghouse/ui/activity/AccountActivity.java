/*
 * Runs the phone login screen, where the user signs in with a mobile number and a code sent by
 * text message. Tapping get-code checks the number against MyConstants.RegexMOBILE, then posts
 * Phone and Type "0" as JSON to /api/Login/PostIphoneCode. When the reply's Code is "200", a
 * 60-second countdown starts on the get-code label. Tapping login checks the number again and
 * sends number and code through LModule.PostLoginCode. The reply is parsed into LoginBean, its
 * fields are saved in SPUtils, and then MainActivity opens and this screen closes.
 */
package com.example.rentinghouse.ui.activity;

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
import com.example.rentinghouse.entity.LoginBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.utils.TimeCountUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends MyActivity {
    private LModule lModule = new LModule();

    private Button btLogin;
    private EditText tvPhone;
    private EditText tvCode;
    private TextView tvAccount;
    private TextView tvGetCode;

    /**
     * Set to a new countdown each time a code request succeeds, driving tvGetCode for 60000 ms in
     * 1000 ms ticks.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        btLogin = findViewById(R.id.bt_login);
        tvPhone = findViewById(R.id.tv_phone);
        tvCode = findViewById(R.id.tv_code);
        tvAccount = findViewById(R.id.tv_account);
        tvGetCode = findViewById(R.id.tv_getCode);
        // All three clickable views go to this activity's onClick, which tells them apart by view
        // id.
        tvGetCode.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_login) {
            // The number is checked before any dialog or request, so a number that fails the regex
            // only shows a toast and returns.
            if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                toast("请输入有效的手机号码");
                return;
            }
            getLogin(getPhone(), getCode());
        } else if (id == R.id.tv_getCode) {
            if (!getPhone().matches(MyConstants.RegexMOBILE)) {
                toast("请输入有效的手机号码");
                return;
            }
            getCode(getPhone());
        } else if (id == R.id.tv_account) {
            // The account label goes to LoginActivity without checking anything here.
            startActivity(LoginActivity.class);
        }
    }

    private void getLogin(String phone, String code) {
        // The dialog opens before the request, and each of the three callbacks below closes it
        // again, so no outcome leaves it showing.
        showDialog();

        lModule.PostLoginCode(phone, code, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                // the response carries the session token, so it is not logged
                LoggerUtils.e(TAG, "response received");
                // The toast shows the server's message, and then saveUser takes the parsed data
                // object and moves to the main screen.
                LoginBean loginBean = GsonUtil.GsonToBean(response, LoginBean.class);
                toast(loginBean.getMessage());
                saveUser(loginBean.getData());
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                // A transport failure only closes the dialog; no message is shown.
                hideDialog();
            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveUser(LoginBean.Data data) {
        // Each field is stored under a fixed string key, so code that reads these values back has
        // to use exactly the same key names.
        SPUtils mSPUtils = SPUtils.getInstance();
        mSPUtils.put("Guid", data.getGuid());
        mSPUtils.put("UserId", data.getUserId());
        mSPUtils.put("Token", data.getToken());
        mSPUtils.put("UserName", data.getUserName());
        mSPUtils.put("Avatar", data.getAvatar());
        mSPUtils.put("Sex", data.getSex());
        mSPUtils.put("Phone", data.getPhone());
        mSPUtils.put("Type", data.getType());
        mSPUtils.put("TypeLat", data.getTypeLat());
        mSPUtils.put("TypeLatState", data.getTypeLatState());

        // Navigation comes only after every field is stored, and finish removes the login screen
        // from the back stack.
        startActivity(MainActivity.class);
        finish();
    }


    private void getCode(String tel) {

        showDialog("发送中...");

        // The request body is built as a map and serialized to JSON, giving a body like
        // {"Phone":"…","Type":"0"} with both values sent as strings.
        Map<String, String> map = new ArrayMap<>();
        map.put("Phone", tel);
        map.put("Type", "0");

        LoggerUtils.e("  json ", "Json :  " + new JSONObject(map).toString());

        // This request calls EasyHttp directly rather than going through LModule, so it handles
        // both callbacks itself.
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
                        LoggerUtils.e(TAG, response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String stateCode = object.getString("Code");
                            String message = object.getString("Message");

                            // Only a Code of "200" starts the countdown, while the server Message
                            // is shown whatever the code. If Code or Message is missing,
                            // JSONException skips both.
                            if (stateCode.equals("200")) {
                                // 60000 ms split into 1000 ms ticks gives sixty one-second steps
                                // on the label.
                                mTimeCountUtil = new TimeCountUtil(tvGetCode, 60000L, 1000L);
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
     * Trimming makes a number typed with spaces around it still match the regex.
     */
    private String getPhone() {
        return tvPhone.getText().toString().trim();
    }


    private String getCode() {
        return tvCode.getText().toString().trim();
    }


}
