/*
 * Shows one order's house and payment details and lets the user pay for it through WeChat or
 * Alipay. start packs an OrderBean.Data and a state string into the Intent, and initData reads
 * both back to fill the views, with the state string deciding which sections are hidden. The pay
 * row opens a bottom popup where payType is chosen; the popup's confirm button posts the order
 * through LModule.PostRelaunchOrder and hands the returned payment fields to wxpay or alipay,
 * which start EasyPay. stringPhoto, set from an activity result, is the file that addImage uploads
 * behind a shared progress dialog.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codingending.popuplayout.PopupLayout;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends MyActivity {

    /**
     * The bean and the state travel under MyConstants.BEAN and MyConstants.STATE, the same keys
     * initData reads back; the state is compared there against literal state strings.
     */
    public static void start(Context context, OrderBean.Data data,String PayState) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(MyConstants.BEAN, data);
        intent.putExtra(MyConstants.STATE, PayState);
        context.startActivity(intent);
    }

    /**
     * View references bound once in initView; initData and the popup only write text and
     * visibility to them.
     */
    private TextView tvTitle, tvSellPrice, tvContent, tvPayState, tvContract, tvPay,
            tvOrderTime, tvPayTime, tvOrderNumber, tvPayMode, tvAmount, tv_time;
    private TextView tv_SellPrice_f, tv_SellPrice_z, idMoney;
    private LinearLayout llLayout, ll_pay;
    private OrderBean.Data mData;
    /**
     * Two fixed decimal places for every amount shown, e.g. 1500 shows as 1500.00 and 0.5 as 0.50.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Selected payment channel: 1 is WeChat and 2 is Alipay, as the popup row listeners set it and
     * onSuccess branches on it. It outlives a popup, and a new popup re-applies the value 2 to its
     * radio buttons; for 1 the layout's own checked state stands.
     */
    private int payType = 1;
    private ImageView iv_item;
    private String PayState;
    /**
     * Signature file path from onActivityResult and the file addImage uploads; empty until that
     * result arrives.
     */
    private String stringPhoto = "";

    @Override
    protected void initView() {
        tv_SellPrice_f = findViewById(R.id.tv_SellPrice_f);
        tv_SellPrice_z = findViewById(R.id.tv_SellPrice_z);
        tvPay = findViewById(R.id.tv_pay);
        ll_pay = findViewById(R.id.ll_pay);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvPayState = findViewById(R.id.tv_PayState);
        llLayout = findViewById(R.id.ll_layout);
        tvContract = findViewById(R.id.tv_contract);
        tv_time = findViewById(R.id.tv_time);
        // Only the contract and pay rows report clicks to this activity's onClick.
        tvContract.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvOrderNumber = findViewById(R.id.tv_OrderNumber);
        tvPayMode = findViewById(R.id.tv_PayMode);
        idMoney = findViewById(R.id.id_money);
        tvAmount = findViewById(R.id.tv_Amount);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvOrderTime = findViewById(R.id.tv_order_time);
        iv_item = findViewById(R.id.iv_item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contract:
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                // The empty-string prefix turns the house id into a String for the extra, whatever
                // its type.
                intent.putExtra(MyConstants.HOUSE_ID, "" + mData.getOrderHoures().getId());
                startActivity(intent);

                break;
            case R.id.tv_pay:
                // An empty string goes as the signature path, so PostRelaunchOrder is sent without
                // one.
                PayPopup("");

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        // The state is read first because both branches below depend on it; each of the two
        // literal values hides a different section, and any other value leaves both visible.
        PayState = getString(MyConstants.STATE);
        mData = getSerializable(MyConstants.BEAN);
        tvPayState.setText(PayState);

        // For "已支付" the llLayout section is hidden and both the order time and the pay time are
        // filled.
        if (PayState.equals("已支付")) {
            llLayout.setVisibility(View.GONE);
            tvOrderTime.setText(mData.getOrderHoures().getOrderTime());
            tvPayTime.setText(mData.getOrderHoures().getPayTime());
        }
        // For "未支付" the ll_pay row is hidden and tv_time gets a new label, so tvPayTime is reused
        // to show the order time instead.
        if (PayState.equals("未支付")) {
            tv_time.setText("下单时间");
            ll_pay.setVisibility(View.GONE);
            tvPayTime.setText(mData.getOrderHoures().getOrderTime());
        }


        // Only the first house image is loaded; with an empty list the ImageView keeps its layout
        // default.
        if (mData.getHourseImages().size() > 0) {
            ImageUtils.showImage3(getActivity(), iv_item, mData.getHourseImages().get(0));
        }
        tvTitle.setText(mData.getLeaseTypeName() + "|" + mData.getCompoundName());
        tvContent.setText(mData.getRoomCount() + "室  " + mData.getTotalArea() + "㎡  " + mData.getRegion());
        tvOrderNumber.setText(mData.getOrderHoures().getOrderNmber());
        tvPayMode.setText(mData.getOrderHoures().getPayName());
        // Each amount goes through BigDecimal before formatting; getAmount returns a boxed number,
        // so it is unwrapped with doubleValue.
        tvSellPrice.setText("" + format.format(new BigDecimal(mData.getSellPrice())));
        idMoney.setText("￥" + format.format(new BigDecimal(mData.getOrderHoures().getAmount().doubleValue())));
        tvAmount.setText("￥" + format.format(new BigDecimal(mData.getOrderHoures().getDeposit())));
        tv_SellPrice_z.setText("￥" + format.format(new BigDecimal(mData.getOrderHoures().getTotalAmount())));
        tv_SellPrice_f.setText("￥" + format.format(new BigDecimal(mData.getOrderHoures().getCosts())));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1881 with RESULT_OK is handled; the returned "Signature" extra
        // replaces stringPhoto, and any other result leaves the previous path.
        if (requestCode == 1881) {
            if (resultCode == RESULT_OK) {
                stringPhoto = data.getStringExtra("Signature");
                LoggerUtils.e("Pay  photo " + stringPhoto);
            }
        }
    }

    /**
     * Network module that sends every PostRelaunchOrder request from the popup.
     */
    private LModule module = new LModule();

    /**
     * Builds a fresh popup from layout_bottom_pay on each call. Each row listener sets both radio
     * buttons and payType together, so the checked state and the value sent stay in step.
     */
    private void PayPopup(String SingPath) {
        View center = View.inflate(getActivity(), R.layout.layout_bottom_pay, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), center);
        RelativeLayout rl_ali_pay = center.findViewById(R.id.rl_ali_pay);
        RelativeLayout rl_wx_pay = center.findViewById(R.id.rl_wx_pay);
        RadioButton rb_ali_pay = center.findViewById(R.id.rb_ali_pay);
        RadioButton rb_wx_pay = center.findViewById(R.id.rb_wx_pay);
        TextView tv_pay = center.findViewById(R.id.tv_pay);

        // Restores an Alipay choice made in an earlier popup.
        if (payType == 2) {
            rb_ali_pay.setChecked(true);
            rb_wx_pay.setChecked(false);
        }

        // The button shows the same amount as idMoney, e.g. an amount of 3200 reads "确认支付
        // ￥3200.00".
        tv_pay.setText("确认支付 ￥" + format.format(new BigDecimal(mData.getOrderHoures().getAmount().doubleValue())));

        rl_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_ali_pay.setChecked(true);
                rb_wx_pay.setChecked(false);
                payType = 2;
            }
        });
        rl_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_ali_pay.setChecked(false);
                rb_wx_pay.setChecked(true);
                payType = 1;
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideDialog runs in all three callbacks, so every outcome of the request clears
                // this dialog.
                showDialog("请求中...");

                // payType and the order id are sent as strings, and onSuccess reads payType again
                // to pick which payment object to parse from the reply.
                module.PostRelaunchOrder("" + payType,
                        SingPath, "" + mData.getOrderHoures().getId(),
                        new MCallback() {
                            @Override
                            public void onSuccess(String response) {
                                hideDialog();
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // Only a Code field equal to the string "200" starts a
                                    // payment. A missing key throws JSONException, which is
                                    // printed and otherwise ignored.
                                    if (object.getString("Code").equals("200")) {
                                        JSONObject data = object.getJSONObject("Data");
                                        if (payType == 1) {
                                            // WeChat needs six fields from Data.WxPayment, read by
                                            // their JSON names; "package" goes into packageX
                                            // because package is a Java keyword.
                                            JSONObject wxPayment = data.getJSONObject("WxPayment");
                                            String partnerid = wxPayment.getString("partnerid");
                                            String prepayid = wxPayment.getString("prepayid");
                                            String noncestr = wxPayment.getString("noncestr");
                                            String timestamp = wxPayment.getString("timestamp");
                                            String packageX = wxPayment.getString("package");
                                            String sign = wxPayment.getString("sign");
                                            LoggerUtils.e("WxPayment -->>> " + partnerid + prepayid + noncestr + timestamp + packageX + sign);

                                            wxpay(partnerid, prepayid, noncestr, timestamp, packageX, sign);
                                        }
                                        if (payType == 2) {
                                            // Alipay needs only the order string prepayStr from
                                            // Data.ZFBPayment.
                                            JSONObject ZFBPayment = data.getJSONObject("ZFBPayment");
                                            String prepayStr = ZFBPayment.getString("prepayStr");
                                            alipay(prepayStr);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reached after a payment start, a non-200 code or a parse error
                                // alike; onError and onFailed leave the popup open.
                                popupLayout.dismiss();
                            }

                            @Override
                            public void onError(String msg, String code) {
                                hideDialog();
                                // Server-reported errors are shown as a toast; onFailed only hides
                                // the dialog.
                                toast(msg);
                            }

                            @Override
                            public void onFailed(ApiException e) {
                                hideDialog();
                            }
                        });

            }
        });

        // Corner radius and bottom position are applied before show.
        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    /**
     * Fills WXPayInfoImpli from the six server fields plus a fixed app id and starts payment
     * through the WXPay singleton.
     */
    private void wxpay(String partnerid, String prepayid, String noncestr, String timestamp, String packageX, String sign) {
        /**
         * 微信支付配置项
         */
        WXPay mWXPay = WXPay.getInstance();
        WXPayInfoImpli mWXPayInfoImpli = new WXPayInfoImpli();
        mWXPayInfoImpli.setTimestamp(timestamp);
        mWXPayInfoImpli.setSign(sign);
        mWXPayInfoImpli.setPrepayId(prepayid);
        mWXPayInfoImpli.setPartnerid(partnerid);
        mWXPayInfoImpli.setAppid("YOUR_WECHAT_APP_ID");
        mWXPayInfoImpli.setNonceStr(noncestr);
        mWXPayInfoImpli.setPackageValue(packageX);

        // All three outcomes only toast; the state shown on screen stays as it was passed in.
        EasyPay.pay(mWXPay, OrderDetailsActivity.this, mWXPayInfoImpli, new IPayCallback() {
            @Override
            public void success() {
                toast("支付成功");
            }

            @Override
            public void failed(int errCode, String errInfo) {
                toast("支付失败");
            }

            @Override
            public void cancel() {
                toast("支付取消");
            }
        });

    }

    /**
     * Same flow as wxpay, but Alipay takes only the signed order string, and a new AliPay is
     * created for each payment.
     */
    private void alipay(String prepayStr) {

        AliPay mAliPay = new AliPay();
        // 支付宝配置
        AlipayInfoImpli mAliPayInfoImpli = new AlipayInfoImpli();
        mAliPayInfoImpli.setOrderInfo(prepayStr);
        EasyPay.pay(mAliPay, OrderDetailsActivity.this, mAliPayInfoImpli, new IPayCallback() {
            @Override
            public void success() {
                toast("支付成功");
            }

            @Override
            public void failed(int errCode, String errInfo) {
                toast("支付失败");
            }

            @Override
            public void cancel() {
                toast("支付取消");
            }
        });
    }


    private ProgressDialog dialog;
    /**
     * getDialog creates the ProgressDialog on first call and returns that same instance
     * afterwards, so the progress callback and ProgressDialogCallBack act on one dialog. It is
     * horizontal with a range of 0 to 100 and cannot be cancelled by the user.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(OrderDetailsActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("正在上传...");
                dialog.setTitle("文件上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };

    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {

        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Percent of bytes sent, e.g. 51200 of 204800 bytes gives 5120000 / 204800 = 25;
            // multiplying before the integer division keeps the fraction from being cut to 0.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // done switches the message once the last bytes are reported.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };


    /**
     * 进度回调
     */
    private void addImage() {
        // Posts the file at stringPhoto as the ImportImage[] part, with upload progress going to
        // mUIProgressResponseCallBack. ProgressDialogCallBack receives the same mProgressDialog,
        // so the lazily built dialog is the one tied to this request. The reply is parsed into
        // PostImageFileBean.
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
                        // Leaves the failure to ProgressDialogCallBack's own handling.
                        super.onError(e);

                    }
                });
    }
}
