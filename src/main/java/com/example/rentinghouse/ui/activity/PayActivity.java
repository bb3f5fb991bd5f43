/*
 * Shows the payment summary for one house lease, then sends the signed contract and the order to
 * the server. start() puts the house id, title, content, lease type, sell price and details bean
 * into the Intent, and initView() reads them back and formats every amount with one shared
 * two-decimal format. The pay button needs a chosen check-in time before it calls
 * PostSignContract; on code "200" the screen closes and AgreementsActivity opens with the returned
 * URL. The privacy link opens SignaturePadActivity for result 1881, and the returned signature
 * ticks the agreement box. A bottom popup sets payType, posts PostOrderAdd and hands the returned
 * payment parameters to EasyPay for WeChat or Alipay.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.codingending.popuplayout.PopupLayout;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.HouseDerailsBean;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.TimeCallback;
import com.example.rentinghouse.utils.TimeUtils;
import com.example.rentinghouse.widget.ResizableCheckBox;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnCheckedChangeListener so that the state of the contract switch is copied into
 * StringSwitch, which the confirm-pay handler checks.
 */
public class PayActivity extends MyActivity implements CompoundButton.OnCheckedChangeListener {


    private TextView tv_privacy;
    private ImageView ivItem;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSellPrice;
    /**
     * SellPrice, Title and content come from the Intent extras, and only for display; the amounts
     * sent to the server come from the details bean instead.
     */
    private String SellPrice;
    private String Title;
    private String content;
    private TextView idMoney;
    private TextView tvPay;

    private ResizableCheckBox rbAgree;

    /**
     * Supplies the four amounts: pay total, total price, deposit and costs. Each one is parsed
     * with new BigDecimal, so a null or non-numeric string throws when the screen opens or a
     * request is built.
     */
    private HouseDerailsBean.Data data;
    /**
     * Every amount is shown and sent with exactly two decimals and a point whatever the device's
     * locale, so 1500 becomes "1500.00". The same formatted strings go both to the screen and to
     * the server.
     */
    private DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private int payType = 1;  //1 是微信 2 是支付宝
    private String HouseId;
    private String SourceType;
    /**
     * "0" while the switch is on and "1" while it is off; the confirm-pay handler refuses to order
     * while it is "1".
     */
    private String StringSwitch = "0";
    /**
     * Empty until the time picker returns a value, and the pay button refuses to continue while it
     * stays empty.
     */
    private String LeaveTime = "";
    private TextView tvLeavetime;
    private Switch aSwitch;
    /**
     * Holds the "Signature" extra returned by SignaturePadActivity; addImage() opens it as a file
     * path, so it must be set before an upload.
     */
    private String stringPhoto;
    private TextView tv_SellPrice_z;
    private TextView tv_SellPrice_y;
    private TextView tv_SellPrice_f;
    private TextView tvSellPrice1;
    private LModule module = new LModule();
    private ProgressDialog dialog;
    /**
     * Builds the ProgressDialog on the first getDialog() call and returns that same instance
     * afterwards, so the progress callback and the HTTP callback both update one dialog. The
     * horizontal style with max 100 matches the percentage computed below.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(PayActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("正在上传...");
                dialog.setTitle("文件上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };
    //上传文件
    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplies before dividing, in long arithmetic, so partial progress does not round
            // down to 0: 512 bytes of 2048 gives 51200 / 2048 = 25.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    /**
     * Returns without starting anything when HouseId is empty, because both requests on this
     * screen are keyed by the house id. LeaseType is stored under the SOURCE_TYPE key and read
     * back as SourceType.
     */
    public static void start(Context context, String Title, String LeaseType, String SellPrice, String HouseId,
                             String content, HouseDerailsBean.Data data) {
        if (TextUtils.isEmpty(HouseId)) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(MyConstants.HOUSE_ID, HouseId);
        intent.putExtra(MyConstants.TITLE, Title);
        intent.putExtra(MyConstants.CONTENT, content);
        intent.putExtra(MyConstants.SOURCE_TYPE, LeaseType);
        intent.putExtra(MyConstants.SELL_PRICE, SellPrice);
        intent.putExtra(MyConstants.BEAN, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_SellPrice_f = findViewById(R.id.tv_SellPrice_f);
        tv_SellPrice_y = findViewById(R.id.tv_SellPrice_y);
        tv_SellPrice_z = findViewById(R.id.tv_SellPrice_z);
        ivItem = findViewById(R.id.iv_item);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvSellPrice1 = findViewById(R.id.tv_SellPrice_1);
        idMoney = findViewById(R.id.id_money);
        tvPay = findViewById(R.id.tv_pay);
        tvLeavetime = findViewById(R.id.tv_LeaveTime);
        rbAgree = findViewById(R.id.rb_agree);
        // Not clickable, so the only way the box gets ticked is a successful return from the
        // signature screen in onActivityResult.
        rbAgree.setClickable(false);
        tvPay.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tvLeavetime.setOnClickListener(this);
        aSwitch = findViewById(R.id.switch_btn);
        // The listener is attached before setChecked(true), so the starting state also passes
        // through onCheckedChanged and StringSwitch begins as "0".
        aSwitch.setOnCheckedChangeListener(this);
        aSwitch.setChecked(true);

        // These keys match the ones start() writes, so this screen must be opened through start()
        // or with the same extras.
        SellPrice = getString(MyConstants.SELL_PRICE);
        Title = getString(MyConstants.TITLE);
        content = getString(MyConstants.CONTENT);
        HouseId = getString(MyConstants.HOUSE_ID);
        SourceType = getString(MyConstants.SOURCE_TYPE);
        data = getSerializable(MyConstants.BEAN);
        // Each amount is shown with a yuan sign and two decimals, so a price of "1500" shows as
        // "￥1500.00".
        tvSellPrice.setText("￥" + format.format(new BigDecimal(SellPrice)));
        tvSellPrice1.setText("￥" + format.format(new BigDecimal(data.getPayTotalPrice())));
        LoggerUtils.e(" data ", "data --> " + GsonUtil.GsonString(data));

        idMoney.setText("￥" + format.format(new BigDecimal(data.getPayTotalPrice())));

        tv_SellPrice_z.setText("￥" + format.format(new BigDecimal(data.getTotalPrice())));

        tv_SellPrice_y.setText("￥" + format.format(new BigDecimal(data.getDeposit())));

        tv_SellPrice_f.setText("￥" + format.format(new BigDecimal(data.getCosts())));

        // Only the first house image is shown, and nothing is loaded when the list is null or
        // empty.
        if (data.getHourseImages() != null && data.getHourseImages().size() > 0) {
            ImageUtils.showImage3(getActivity(), ivItem, data.getHourseImages().get(0));
        }
        tvTitle.setText(Title);
        tvContent.setText(content);

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Serves the privacy link, the pay button and the check-in time label, all registered in
        // initView().
        switch (v.getId()) {
            case R.id.tv_privacy:
                Intent intent = new Intent(getActivity(), SignaturePadActivity.class);
                intent.putExtra(MyConstants.HOUSE_ID, HouseId);
                intent.putExtra(MyConstants.SOURCE_TYPE, SourceType);
                // Request code 1881 is the one onActivityResult matches to read the signature.
                startActivityForResult(intent, 1881);

                break;
            case R.id.tv_pay:

                // The check-in time is sent with the contract, so the contract request is not made
                // until the picker has set LeaveTime.
                if (TextUtils.isEmpty(LeaveTime)) {
                    toast("请选择入住时间");
                    return;
                }

                postSign();
                break;
            case R.id.tv_LeaveTime:
                hideInput();
                // Only startTime from the picker is used; it updates both the label and LeaveTime,
                // which the pay button then checks.
                TimeUtils.showTimePickerView(getActivity(), tvLeavetime, new TimeCallback() {
                    @Override
                    public void Timecallback(String startTime, String endTime) {
                        tvLeavetime.setText(startTime);
                        LeaveTime = startTime;
                    }
                });
                break;
        }
    }

    /**
     * Posts the total price, check-in time, source type, house id, pay total, costs and deposit,
     * each amount formatted with two decimals. Only Code "200" moves on. Any other code leaves the
     * screen as it is, and a JSON parse error is only printed. The progress dialog is hidden on
     * every path.
     */
    private void postSign() {
        showDialog("请求中...");

        module.PostSignContract(format.format(new BigDecimal(data.getTotalPrice())), LeaveTime, SourceType,
                HouseId, format.format(new BigDecimal(data.getPayTotalPrice())),
                format.format(new BigDecimal(data.getCosts())),format.format(new BigDecimal(data.getDeposit())), new MCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("Code");
                            if (code.equals("200")) {
                                toast(jsonObject.getString("Message"));
                                JSONObject object = jsonObject.getJSONObject("Data");
                                String url = object.getString("URL");
                                // finish() only marks this screen to close, so the lines below
                                // still run and the agreement screen replaces it; the URL travels
                                // under the HOUSE_ID extra key.
                                finish();
                                Intent intent = new Intent(getActivity(), AgreementsActivity.class);
                                intent.putExtra(MyConstants.HOUSE_ID, url);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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

    //签名
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK ticks the agreement box; a cancelled signature leaves stringPhoto and the
        // box unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1881:
                if (resultCode == RESULT_OK) {
                    stringPhoto = data.getStringExtra("Signature");

                    LoggerUtils.e("Pay  photo " + stringPhoto);
                    rbAgree.setChecked(true);
                }
                break;
        }
    }

    //隐藏键盘
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView() returns null while the window has no decor view yet, and the check
        // avoids asking for a token from it.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Builds a bottom sheet to pick the payment method and confirm the order. payType is a field,
     * so a choice made in an earlier popup is restored here. In code, only the Alipay case sets
     * the radios; for payType 1 they keep the state the layout gives them. Tapping a row changes
     * both radios and payType together.
     */
    private void PayPopup(String SingPath) {
        View contentView = View.inflate(getActivity(), R.layout.layout_bottom_pay, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), contentView);
        RelativeLayout rlAliPay = contentView.findViewById(R.id.rl_ali_pay);
        RelativeLayout rlWxPay = contentView.findViewById(R.id.rl_wx_pay);
        RadioButton rbAliPay = contentView.findViewById(R.id.rb_ali_pay);
        RadioButton rbWxPay = contentView.findViewById(R.id.rb_wx_pay);
        TextView tvConfirmPay = contentView.findViewById(R.id.tv_pay);
        if (payType == 2) {
            rbAliPay.setChecked(true);
            rbWxPay.setChecked(false);
        }
        rlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbAliPay.setChecked(true);
                rbWxPay.setChecked(false);
                payType = 2;
            }
        });
        rlWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbAliPay.setChecked(false);
                rbWxPay.setChecked(true);
                payType = 1;
            }
        });
        // The button shows the same formatted pay total that is sent as the pay amount in the
        // order request.
        tvConfirmPay.setText("确认支付 ￥" + format.format(new BigDecimal(data.getPayTotalPrice())));
        tvConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the contract switch off, no order is posted and the popup stays open.
                if (StringSwitch.equals("1")) {
                    toast("请确定签约");
                    return;
                }
                showDialog("请求中...");
                // Posts the same four amounts as the contract request, plus the payment type as
                // text ("1" or "2"), the check-in time and the signature path passed in.
                module.PostOrderAdd(format.format(new BigDecimal(data.getTotalPrice())), payType + "",
                        LeaveTime, SingPath, "0", SourceType, HouseId,
                        format.format(new BigDecimal(data.getPayTotalPrice())), format.format(new BigDecimal(data.getCosts())),
                        format.format(new BigDecimal(data.getDeposit())),

                        new MCallback() {
                            @Override
                            public void onSuccess(String json) {
                                hideDialog();

                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String code = jsonObject.getString("Code");
                                    if (code.equals("200")) {
                                        // payType is read when the response arrives, so the method
                                        // chosen at that moment decides which payment block is
                                        // parsed. A missing WxPayment or ZFBPayment object throws
                                        // JSONException, and no payment starts.
                                        if (payType == 1) {
                                            JSONObject Payment = jsonObject.getJSONObject("Data").getJSONObject("WxPayment");
                                            String WxPayment_partnerid = Payment.getString("partnerid");
                                            String WxPayment_prepayid = Payment.getString("prepayid");
                                            String WxPayment_noncestr = Payment.getString("noncestr");
                                            String WxPayment_timestamp = Payment.getString("timestamp");
                                            String WxPayment_package = Payment.getString("package");
                                            String WxPayment_sign = Payment.getString("sign");

                                            LoggerUtils.e("WxPayment -->>> " + WxPayment_partnerid + WxPayment_prepayid
                                                    + WxPayment_noncestr + WxPayment_timestamp + WxPayment_package + WxPayment_sign);

                                            wxPay(WxPayment_partnerid, WxPayment_prepayid, WxPayment_noncestr, WxPayment_timestamp,
                                                    WxPayment_package, WxPayment_sign);

                                        }
                                        if (payType == 2) {
                                            JSONObject ZFBPayment = jsonObject.getJSONObject("Data").getJSONObject("ZFBPayment");
                                            String prepayStr = ZFBPayment.getString("prepayStr");
                                            alipay(prepayStr);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The popup closes after any success response, including a non-200
                                // code or a parse error; on onError or onFailed it stays open for
                                // another try.
                                popupLayout.dismiss();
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
        });
        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }


    private void wxPay(String WxPayment_partnerid, String WxPayment_prepayid, String WxPayment_noncestr, String WxPayment_timestamp,
                       String WxPayment_package, String WxPayment_sign) {
        // Copies the server's partner id, prepay id, nonce, timestamp, package and sign into the
        // WeChat payment request, with a fixed app id set in code. Each result only shows a toast
        // and does not change this screen.
        WXPay wxPay = WXPay.getInstance();
        WXPayInfoImpli wxPayInfo = new WXPayInfoImpli();
        wxPayInfo.setTimestamp(WxPayment_timestamp);
        wxPayInfo.setSign(WxPayment_sign);
        wxPayInfo.setPrepayId(WxPayment_prepayid);
        wxPayInfo.setPartnerid(WxPayment_partnerid);
        wxPayInfo.setAppid("YOUR_WECHAT_APP_ID");
        wxPayInfo.setNonceStr(WxPayment_noncestr);
        wxPayInfo.setPackageValue(WxPayment_package);
        EasyPay.pay(wxPay, this, wxPayInfo, new IPayCallback() {
            @Override
            public void success() {
                toast("支付成功");
            }

            @Override
            public void failed(int code, String message) {
                toast("支付失败");
                LoggerUtils.e("code --> " + code + "  message -->  " + message);
            }

            @Override
            public void cancel() {
                toast("支付取消");
            }
        });
    }

    /**
     * The server's prepayStr is passed through unchanged as the Alipay order string; the results
     * are handled the same way as for WeChat.
     */
    private void alipay(String OrderInfo) {
        AliPay pay = new AliPay();
        AlipayInfoImpli aliInfo = new AlipayInfoImpli();
        aliInfo.setOrderInfo(OrderInfo);
        EasyPay.pay(pay, this, aliInfo, new IPayCallback() {
            @Override
            public void success() {
                toast("支付成功");
            }

            @Override
            public void failed(int code, String message) {
                toast("支付失败");
                LoggerUtils.e("code --> " + code + "  message -->  " + message);
            }

            @Override
            public void cancel() {
                toast("支付取消");
            }
        });

    }


    /**
     * Uploads the file at stringPhoto as "ImportImage[]". Upload progress drives the shared
     * progress dialog through mUIProgressResponseCallBack.
     */
    private void addImage() {
        EasyHttp.post("/api/House/PostImageFile")
                .params("ImportImage[]", new File(stringPhoto), mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String s) {
                        PostImageFileBean postImageFileBean = GsonUtil.GsonToBean(s, PostImageFileBean.class);

                        postImageFileBean.getCode();

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch means the contract is confirmed ("0"); unchecking it sets "1", which
        // blocks confirm-pay.
        if (isChecked) {
            StringSwitch = "0";
        } else {
            StringSwitch = "1";
        }
    }
}
