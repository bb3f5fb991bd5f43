/*
 * Runs the login screen, where a phone number and password are checked locally and then sent
 * through LModule.PostLogin. initView wires the views, the title bar, the click handler and a
 * phone-field watcher that restyles the login button. A successful reply is parsed into a
 * LoginBean, its user fields are written to SPUtils, MainActivity is opened and this screen
 * closes. The title bar's left button closes the screen and its right button opens
 * RegisterActivity.
 */
package com.example.rentinghouse.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.xselector.XSelector;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.LoginBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.zhouyou.http.exception.ApiException;

public class LoginActivity extends MyActivity implements View.OnClickListener {


    private TitleBar mTitlebar;
    private EditText tvPhone, tvPassword;
    private TextView btLogin, tvForgetPass, tvCode;
    /**
     * Created in initView, so the login request in onClick depends on initView having run first.
     */
    private LModule lModule;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mTitlebar = findViewById(R.id.TitleBar);
        tvPhone = findViewById(R.id.tv_phone);
        tvPassword = findViewById(R.id.tv_password);
        btLogin = findViewById(R.id.bt_login);
        tvForgetPass = findViewById(R.id.tv_forget_pass);
        tvCode = findViewById(R.id.tv_code);

        btLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvForgetPass.setOnClickListener(this);

        lModule = new LModule();

        mTitlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        // Runs after btLogin is looked up, because the watcher restyles that button on every edit.
        initPhoneWatcher();

    }

    @Override
    protected void initData() {

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The checks run in a fixed order and the first one that fails shows its toast and
                // stops, so no request is sent. For example, a valid phone with password "abc12"
                // passes the empty check, fails length 5 < 6, and shows the too-short message.
                if (!getPhone().matches(MyConstants.RegexMOBILE)){
                    toast("请输入有效的手机号码");
                }else if(TextUtils.isEmpty(getPassword())){
                    toast("密码不能为空");
                } else if (getPassword().length() < 6) {
                    toast("密码长度太短");
                } else {
                    // Both values are read again from the fields here, already trimmed, so the
                    // request gets the same strings that passed validation.
                    getLogin(getPhone(), getPassword());
                }
                break;
            case R.id.tv_forget_pass:
                startActivity(ForgetPasswordActivity.class);

                break;
            case R.id.tv_code:
                startActivity(AccountActivity.class);
                break;
        }
    }

    /**
     * Shows the progress dialog before the request, and each of the three callbacks hides it
     * again, so the dialog closes on success, error and failure alike.
     */
    private void getLogin(String phone, String password) {
        showDialog();

        lModule.PostLogin(phone, password, new MCallback() {
            @Override
            public void onSuccess(String result) {
                hideDialog();
                LoggerUtils.e(BaseActivity.TAG, "response" + result);
                LoginBean bean = GsonUtil.GsonToBean(result, LoginBean.class);
                // The server's message is shown, and then whatever Data the reply carries is
                // stored and the screen moves on.
                toast(bean.getMessage());
                saveUser(bean.getData());
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);

            }

            // Only hides the dialog, with no toast, so a transport failure gives no message on
            // screen.
            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    /**
     * Trimming means "  abc123 " is checked and sent as "abc123", which has length 6 and passes
     * the minimum.
     */
    private String getPassword() {
        return tvPassword.getText().toString().trim();
    }

    private String getPhone() {
        return tvPhone.getText().toString().trim();
    }

    private void initPhoneWatcher() {
        tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Counts characters only and does not apply the phone pattern: exactly 11 gets the
            // color_237 background, any other length gets color_C9E0, and the text stays white
            // either way. The button stays clickable in both cases, so onClick's checks still
            // decide.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                if (length == 11) {
                    btLogin.setTextColor(getResources().getColor(R.color.white));
                    XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE).defaultBgColor(R.color.color_237).strokeWidth(1).radius(20).into(btLogin);

                } else {
                    btLogin.setTextColor(getResources().getColor(R.color.white));
                    XSelector.shapeSelector().setShape(GradientDrawable.RECTANGLE).defaultBgColor(R.color.color_C9E0).strokeWidth(1).radius(20).into(btLogin);
                }
            }

        });

    }


    /**
     * Writes ten fields under fixed key names, then opens MainActivity and finishes, which removes
     * the login screen from the back stack so Back does not return to it.
     */
    private void saveUser(LoginBean.Data data) {
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("Guid", data.getGuid());
        spUtils.put("UserId", data.getUserId());
        spUtils.put("Token", data.getToken());
        spUtils.put("UserName", data.getUserName());
        spUtils.put("Avatar", data.getAvatar());
        spUtils.put("Sex", data.getSex());
        spUtils.put("Phone", data.getPhone());
        spUtils.put("Type", data.getType());
        spUtils.put("TypeLat", data.getTypeLat());
        spUtils.put("TypeLatState", data.getTypeLatState());
        startActivity(MainActivity.class);
        finish();
    }


}
