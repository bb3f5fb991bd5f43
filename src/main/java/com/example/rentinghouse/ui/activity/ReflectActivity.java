/*
 * Lets a user withdraw a balance to one of three targets picked by StringPay: "2" (the default, an
 * Ali account and name), "1" (a WeChat openId got through ShareSDK login) or "3" (a bank card
 * number, payee name and a bank code chosen in a picker). start passes Amount and Type in, and
 * initData reads them back, shows the balance and loads bank names and codes into two parallel
 * lists that PayPopup later reads. The target rows switch StringPay and which input layout is
 * visible. btn_commit checks the fields for the current StringPay, fills the matching bean, turns
 * it into JSON with GsonUtil and hands it to sub, which posts it and closes the screen on success.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.codingending.popuplayout.PopupLayout;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BankBean;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.ReflectAliBean;
import com.example.rentinghouse.entity.ReflectBean;
import com.example.rentinghouse.entity.ReflectWxBean;
import com.example.rentinghouse.ui.adapter.BankCardListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReflectActivity extends MyActivity implements BankCardListAdapter.OnItemClickListener {
    private TextView tv_grant, tv_wx, tv_bank_kh, tv_WithdrawableAmount, tvWithdrawalName;
    private List<String> mData = new ArrayList<>();
    private Button btn_commit;
    private EditText et_name_bank, et_bank, et_name_ali, et_ali, et_number;
    private LinearLayout ll_ali_layout, ll_bank_layout;
    private RelativeLayout rlAliPay, rlWxPay, wx_layout, rlBalancePay;
    private LModule module = new LModule();
    private List<String> mOptionsItems = new ArrayList<>();
    private List<String> mCodeItems = new ArrayList<>();
    private RadioButton rbBalancePay, rbWxPay, rbAliPay;
    private LinearLayout llBankCard;
    /**
     * Selected withdrawal target. It starts at "2" to match rbAliPay being checked in initView,
     * and only the three row clicks change it.
     */
    private String StringPay = "2";
    private String bankCode;
    private String Amount;//提现金额
    /**
     * Read from the intent under MyConstants.TYPE and sent as TypeCode in whichever bean is
     * submitted.
     */
    private String Type;
    private TextView tvAll;
    /**
     * The three beans live as long as the screen, so each submit overwrites the fields of the same
     * object before serializing it.
     */
    private ReflectBean reflectBean = new ReflectBean();
    private ReflectAliBean AliBean = new ReflectAliBean();
    private ReflectWxBean WxBean = new ReflectWxBean();
    /**
     * Stays empty until the WeChat user-info callback sets it, and a "1" submission is refused
     * while it is empty.
     */
    private String openId = "";


    /**
     * Returns without launching when Amount is null or empty, so the screen never opens without a
     * balance to show.
     */
    public static void start(Context mContext, String Amount, String Type) {
        if (TextUtils.isEmpty(Amount)) {
            return;
        }
        Intent intent = new Intent(mContext, ReflectActivity.class);
        intent.putExtra("Amount", Amount);
        intent.putExtra(MyConstants.TYPE, Type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reflect;
    }

    @Override
    protected void initView() {
        tv_grant = findViewById(R.id.tv_grant);
        tv_wx = findViewById(R.id.tv_wx);
        et_name_bank = findViewById(R.id.et_name_bank);
        et_bank = findViewById(R.id.et_bank);
        et_name_ali = findViewById(R.id.et_name_ali);
        et_ali = findViewById(R.id.et_ali);
        btn_commit = findViewById(R.id.btn_commit);
        tv_WithdrawableAmount = findViewById(R.id.tv_WithdrawableAmount);
        tv_bank_kh = findViewById(R.id.tv_bank_kh);
        et_number = findViewById(R.id.et_number);
        ll_ali_layout = findViewById(R.id.ll_ali_layout);
        wx_layout = findViewById(R.id.wx_layout);
        ll_bank_layout = findViewById(R.id.ll_bank_layout);
        tvAll = findViewById(R.id.tv_all);
        tvWithdrawalName = findViewById(R.id.tv_Withdrawal_name);

        rlAliPay = findViewById(R.id.rl_ali_pay);
        rlWxPay = findViewById(R.id.rl_wx_pay);
        rlBalancePay = findViewById(R.id.rl_balance_pay);

        rbBalancePay = findViewById(R.id.rb_balance_pay);
        rbWxPay = findViewById(R.id.rb_wx_pay);
        rbAliPay = findViewById(R.id.rb_ali_pay);
        tvAll.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        tv_bank_kh.setOnClickListener(this);

        rlAliPay.setOnClickListener(this);

        tv_grant.setOnClickListener(this);
        rlWxPay.setOnClickListener(this);
        rlBalancePay.setOnClickListener(this);
        // Checked to agree with the initial StringPay of "2".
        rbAliPay.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_all://全部
                // Copies the available balance into the amount field unchanged, e.g. "128.50".
                et_number.setText(Amount);
                break;
            case R.id.btn_commit://提交

                // Only emptiness is checked; the trimmed text goes into the bean as typed.
                if (TextUtils.isEmpty(getetNumber())) {
                    toast("金额不能为空");
                    return;
                }
                // The three blocks each match one StringPay value, so a click builds at most one
                // request, and a failed check returns out of onClick before anything is sent.
                if (StringPay.equals("2")) {
                    if (TextUtils.isEmpty(getAli())) {
                        toast("支付宝账户不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(getNameAli())) {
                        toast("支付宝账户姓名不能为空");
                        return;
                    }
                    AliBean.setAmount(getetNumber());
                    // The user id is read from SPUtils under the key "UserId".
                    AliBean.setUserId(SPUtils.getInstance().getString("UserId"));
                    AliBean.setTypeCode(Type);
                    AliBean.setType(StringPay);

                    ReflectAliBean.ZfbWithdrawal zfbWithdrawal = new ReflectAliBean.ZfbWithdrawal();
                    zfbWithdrawal.setName(getNameAli());
                    zfbWithdrawal.setPayee_Account(getAli());
                    AliBean.setZfbWithdrawal(zfbWithdrawal);
                    sub(GsonUtil.GsonString(AliBean));
                }
                if (StringPay.equals("1")) {
                    // openId is only filled by the tv_grant login flow.
                    if (TextUtils.isEmpty(openId)) {
                        toast("请微信登陆授权");
                        return;
                    }
                    WxBean.setAmount(getetNumber());
                    WxBean.setUserId(SPUtils.getInstance().getString("UserId"));
                    WxBean.setTypeCode(Type);
                    WxBean.setType(StringPay);

                    ReflectWxBean.WxWithdrawal wxWithdrawal = new ReflectWxBean.WxWithdrawal();
                    wxWithdrawal.setOpenid(openId);
                    WxBean.setWxWithdrawal(wxWithdrawal);
                    sub(GsonUtil.GsonString(WxBean));
                }
                if (StringPay.equals("3")) {
                    if (TextUtils.isEmpty(getBank())) {
                        toast("请输入银行卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(getNameBank())) {
                        toast("请输入收款人姓名");
                        return;
                    }
                    //银行卡
                    reflectBean.setAmount(getetNumber());
                    reflectBean.setUserId(SPUtils.getInstance().getString("UserId"));
                    reflectBean.setTypeCode(Type);
                    reflectBean.setType(StringPay);
                    ReflectBean.WxBank wxBank = new ReflectBean.WxBank();
                    // bankCode holds whatever the picker last confirmed, and stays null until a
                    // bank has been chosen there.
                    wxBank.setBank_code(bankCode);
                    wxBank.setEnc_bank_no(getBank());
                    wxBank.setEnc_true_name(getNameBank());
                    reflectBean.setWxBank(wxBank);
                    sub(GsonUtil.GsonString(reflectBean));

                }
                break;
            case R.id.tv_bank_kh://银行卡开户

                PayPopup();

                break;

            case R.id.tv_grant://授权
                // removeAccount(true) drops any saved authorization, so each tap goes through
                // login again before user info is returned.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);
                wechat.SSOSetting(false);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        // Only the user-info action is handled; results for any other action are
                        // ignored.
                        if (action == Platform.ACTION_USER_INFOR) {
                            PlatformDb platDB = platform.getDb();//获取数平台数据DB
                            //通过DB获取各种数据
                            LoggerUtils.e("UserGender  " + platDB.getUserGender());
                            LoggerUtils.e("UserIcon  " + platDB.getUserIcon());
                            // The platform user id is what the "1" branch sends as the openid.
                            String openId = platDB.getUserId();
                            LoggerUtils.e("UserId  " + openId);
                            ReflectActivity.this.openId = openId;
                            String name = platDB.getUserName();
                            // The name is set through runOnUiThread so tv_wx is only touched on
                            // the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_wx.setText(name);
                                }
                            });

                            LoggerUtils.e("UserName  " + name);


                        }
                    }

                    public void onError(Platform platform, int action, Throwable throwable) {
                        LoggerUtils.e("onError  " + action);
                    }

                    public void onCancel(Platform platform, int action) {
                        LoggerUtils.e("onCancel  " + action);
                    }
                });
                // Asks for the logged-in user's info, which is what triggers onComplete with
                // ACTION_USER_INFOR.
                wechat.showUser(null);

                break;
            // Each row sets StringPay, checks only its own radio button and shows only its own
            // input layout. The three cases must stay in step with the values tested in the commit
            // branches.
            case R.id.rl_ali_pay:
                tvWithdrawalName.setText("提现至支付宝");
                StringPay = "2";
                rbAliPay.setChecked(true);
                rbWxPay.setChecked(false);
                rbBalancePay.setChecked(false);
                ll_ali_layout.setVisibility(View.VISIBLE);
                wx_layout.setVisibility(View.GONE);
                ll_bank_layout.setVisibility(View.GONE);
                break;
            case R.id.rl_wx_pay:
                StringPay = "1";
                tvWithdrawalName.setText("提现至微信");
                rbAliPay.setChecked(false);
                rbWxPay.setChecked(true);
                rbBalancePay.setChecked(false);
                ll_ali_layout.setVisibility(View.GONE);
                wx_layout.setVisibility(View.VISIBLE);
                ll_bank_layout.setVisibility(View.GONE);
                break;
            case R.id.rl_balance_pay:
                StringPay = "3";
                ll_ali_layout.setVisibility(View.GONE);
                wx_layout.setVisibility(View.GONE);
                ll_bank_layout.setVisibility(View.VISIBLE);
                tvWithdrawalName.setText("提现至银行卡");
                rbAliPay.setChecked(false);
                rbWxPay.setChecked(false);
                rbBalancePay.setChecked(true);

                break;
        }
    }

    /**
     * Shows a progress dialog and posts the JSON through PostWithdrawal. On success it toasts the
     * server message and finishes the screen; onError toasts the message; onFailed only hides the
     * dialog, leaving the user on the form.
     */
    private void sub(String s) {
        showDialog("正在提交...");
        module.PostWithdrawal(s, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(baseBean.getMessage());
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
                hideDialog();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });


    }

    /**
     * All the field getters trim, so "  100 " is read as "100" and a field of only spaces counts
     * as empty.
     */
    private String getetNumber() {
        return et_number.getText().toString().trim();
    }

    private String getAli() {
        return et_ali.getText().toString().trim();
    }

    private String getNameAli() {
        return et_name_ali.getText().toString().trim();
    }

    private String getBank() {
        return et_bank.getText().toString().trim();
    }

    private String getNameBank() {
        return et_name_bank.getText().toString().trim();
    }


    @Override
    protected void initData() {
        // Reads back the two extras put by start, under the same keys.
        Amount = getString("Amount");
        Type = getString(MyConstants.TYPE);
        // For example, Amount "128.50" shows as "可用余额128.50元".
        tv_WithdrawableAmount.setText("可用余额" + Amount + "元");
        getData();
    }

    /**
     * On success it appends each bank's name and code at the same index of mOptionsItems and
     * mCodeItems, so picker position i maps to code i. Codes are turned into strings with + "".
     */
    private void getData() {
        showDialog("加载中...");
        module.PostBankCode(new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                BankBean bankBean = GsonUtil.GsonToBean(response, BankBean.class);
                List<BankBean.DataDTO> data = bankBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    mOptionsItems.add(data.get(i).getName());
                    mCodeItems.add(data.get(i).getCode() + "");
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
    public void onItemClick(View itemView, int position) {

    }

    /**
     * Bottom wheel picker over the loaded bank names. Confirming stores the chosen name in
     * tv_bank_kh and its code in bankCode; with no banks loaded it only closes the picker.
     */
    private void PayPopup() {
        View popupView = View.inflate(getActivity(), R.layout.layout_bottom_single, null);
        final PopupLayout popupLayout = PopupLayout.init(getActivity(), popupView);
        TextView tvYes = popupView.findViewById(R.id.tv_yes);
        // A one-element array lets the anonymous listeners share and change the index. It starts
        // at 0, so confirming without scrolling picks the first bank.
        final int[] pos = {0};
        WheelView options = popupView.findViewById(R.id.options);
        options.setCyclic(false);
        options.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        options.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pos[0] = index;
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
                // With no banks loaded (the request failed or found none) nothing is chosen.
                if (mOptionsItems.isEmpty()) {
                    return;
                }

                // For example, a wheel stopped at index 2 writes mOptionsItems[2] into tv_bank_kh
                // and mCodeItems[2] into bankCode.
                tv_bank_kh.setText(mOptionsItems.get(pos[0]));
                bankCode = mCodeItems.get(pos[0]);
            }
        });

        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

}
