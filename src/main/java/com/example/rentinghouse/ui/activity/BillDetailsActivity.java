/*
 * Shows one rental order's header and a paged list of its bills, and lets the tenant renew, check
 * out, pay a pending bill or sign a pending contract. The order arrives as a serializable extra
 * put there by start(). initView reads it and wires the list, the pull-to-refresh layout and the
 * loading/empty/error helper, and initData fills the header and asks for page 1. getData is the
 * single loader: refresh, retry, load-more and the reload after a renew or check-out all go
 * through it, sharing mData and the page cursor. A bill's pay button leads either to the payment
 * sheet, which asks the server to relaunch the order and hands its parameters to WeChat Pay or
 * Alipay through EasyPay, or to postSign, which opens the contract page.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codingending.popuplayout.PopupLayout;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.BillDetailsBean;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.ui.adapter.BillListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's item listener, so pay-button taps on a bill row arrive in
 * onItemPayClick.
 */
public class BillDetailsActivity extends MyActivity implements BillListAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BillListAdapter mAdapter;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private int payType = 1;//1：微信   2：支付宝
    /**
     * The list passed to BillListAdapter; getData clears and appends to this same instance rather
     * than replacing it, then notifies the adapter.
     */
    private List<BillDetailsBean.DataDTO> mData = new ArrayList<>();
    /**
     * Last page requested: refresh, retry and the renew/check-out reload set it to 1, load-more
     * increments it before asking, and a failed load-more decrements it again.
     */
    private int page = 1;

    private TextView tvTitle;
    private TextView tvTime;
    private ImageView ivItem;
    private TextView tvSellPrice;
    /**
     * Two fixed decimals for prices: 1500 shows as 1500.00 and 12.5 as 12.50.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private TextView tvContent;
    private OrderBean.Data orderData;
    private TextView tv_continue;
    private TextView t_check_out;
    private LModule module = new LModule();

    /**
     * Returns without launching for a null order, so start() never opens the activity without the
     * extra that initView reads.
     */
    public static void start(Context context, OrderBean.Data bean) {
        if (bean == null) {
            return;
        }

        Intent intent = new Intent(context, BillDetailsActivity.class);
        intent.putExtra(MyConstants.BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_bill_details; }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tv_continue = findViewById(R.id.tv_continue);
        t_check_out = findViewById(R.id.t_check_out);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        ivItem = findViewById(R.id.iv_item);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvContent = findViewById(R.id.tv_content);
        // initData, getData and houseAddRAR dereference this without a null check, so the activity
        // needs a non-null MyConstants.BEAN extra.
        orderData = getSerializable(MyConstants.BEAN);
        tv_continue.setOnClickListener(this);
        t_check_out.setOnClickListener(this);
        // setRefresh creates mAdapter, which getData's success path uses; initViewHelper wraps
        // normalView and shows the loading view until the first answer.
        setRefresh();
        initViewHelper();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_continue:
                // 0为续租
                houseAddRAR("0");
                break;
            case R.id.t_check_out:
                //1为退房
                houseAddRAR("1");
                break;
            default:
                break;
        }
    }

    /**
     * RAR is "0" or "1" from onClick and is sent with the order-house id. On success the server's
     * message is shown and the list reloads from page 1, the assignment in the argument also
     * resetting the page field; onFailed shows nothing.
     */
    private  void houseAddRAR(String RAR){
        module.PostAddRAR(RAR,orderData.getOrderHoures().getId()+"",new MCallback() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                toast(baseBean.getMessage());
                getData(true,page=1);
            }

            @Override
            public void onError(String msg, String code) {
                toast( msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Refresh and load-more call getData without waiting for it, so each gesture also gets a timed
     * close.
     */
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BillListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the header after 2000 ms in case no answer arrives; a successful response
                // closes it sooner through finishRefresh().
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. A failed request sets it back,
                // so the next load-more asks for the same page again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * The click listener is the retry action of the helper's views: it shows loading again and
     * reloads page 1 as a refresh. The loading view is shown at once so nothing blank appears
     * before the first answer.
     */
    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page);
            }
        });
        viewHelper.showLoadingView();
    }


    @Override
    protected void initData() {
        // Header text comes only from the passed order, not from the server: lease-type name and
        // compound name joined by "|".
        tvTitle.setText(orderData.getLeaseTypeName()+"|"+orderData.getCompoundName());
        tvContent.setText(orderData.getRoomCount()+"室  "+orderData.getTotalArea()+"㎡  "+orderData.getRegion());
        // The price goes through BigDecimal before formatting, and DecimalFormat rounds half-even
        // by default, so 2.345 shows as 2.34.
        tvSellPrice.setText("￥" + format.format(new BigDecimal(orderData.getSellPrice())));
        // Only the first image is shown, and only when the list is non-empty; the list itself must
        // not be null.
        if (orderData.getHourseImages().size() > 0) {
            ImageUtils.showImage3(getContext(), ivItem, orderData.getHourseImages().get(0));
        }
        // The first load is a refresh of page 1, matching the field's starting value.
        getData(true, 1);
    }

    /**
     * When isRefresh is true the list is replaced (first page or refresh); when false the page is
     * appended. The page parameter shadows the field.
     */
    private void getData(final boolean isRefresh, int page) {
        module.PostRenewalAndRefund(page + "", orderData.getOrderHoures().getId() + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                BillDetailsBean bean = GsonUtil.GsonToBean(response, BillDetailsBean.class);
                List<BillDetailsBean.DataDTO> list = bean.getData();
                // A null data list switches to the error view whatever is already loaded; an empty
                // list is handled below as a normal answer.
                if (list != null) {
                    // Clearing only on refresh makes load-more append; a refresh that returns
                    // nothing leaves mData empty and ends on the empty view.
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null){
                        mData.addAll(list);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page puts the footer into its no-more-data state.
                        if (list.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Decided from all of mData, not this page: a load-more that returns
                        // nothing keeps the data view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Code -202 shows the empty view only while nothing is loaded. Other codes show the
                // error view while nothing is loaded, and a load-more that gets one sets its page
                // back.
                if (code.equals("-202") && mData.size() < 1) {
                    viewHelper.showEmptyView();
                } else if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202") && !isRefresh) {
                    // Writes the field, not the shadowing parameter: a failed load of page 3 sets
                    // it to 2, so the next load-more sends 3 again.
                    BillDetailsActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With nothing loaded the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!isRefresh) {
                    BillDetailsActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * The bill's state picks the action; any other state does nothing.
     */
    @Override
    public void onItemPayClick(int position) {
        if (mData.get(position).getState().equals("1")) {//待支付
            PayPopup(position);
        }

        if (mData.get(position).getState().equals("6")) { //待签约
            postSign(position);
        }
    }

    /**
     * Builds a new bottom sheet on each call. payType is a field, so the channel picked in one
     * sheet is preselected in the next; only payType 2 changes the radios here, and for 1 they
     * keep their state from the layout.
     */
    private void PayPopup(int position) {
        View view = View.inflate(getActivity(), R.layout.layout_bottom_pay, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        RelativeLayout rl_ali_pay = view.findViewById(R.id.rl_ali_pay);
        RelativeLayout rl_wx_pay = view.findViewById(R.id.rl_wx_pay);
        RadioButton rb_ali_pay = view.findViewById(R.id.rb_ali_pay);
        RadioButton rb_wx_pay = view.findViewById(R.id.rb_wx_pay);
        TextView tv_pay = view.findViewById(R.id.tv_pay);

        if (payType == 2) {
            rb_ali_pay.setChecked(true);
            rb_wx_pay.setChecked(false);
        }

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
        // The amount uses the same two-decimal format as the header, so 88.5 shows as ￥88.50.
        tv_pay.setText("确认支付 ￥" + format.format(new BigDecimal(mData.get(position).getAmount())));
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("请求中...");
                // Sends the chosen pay type and the bill id; the answer carries the parameters for
                // that channel.
                module.OrderRelaunchOrder(payType + "", mData.get(position).getId(), new MCallback() {
                    @Override
                    public void onSuccess(String data) {
                        hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Code is compared as a string; any other value just closes the sheet
                            // below without a message.
                            if (jsonObject.getString("Code").equals("200")) {
                                // The branch is taken from payType as it stands when the response
                                // arrives.
                                if (payType == 1) { //wx
                                    JSONObject jso = jsonObject.getJSONObject("Data").getJSONObject("WxPayment");
                                    String partnerid = jso.getString("partnerid");
                                    String prepayid = jso.getString("prepayid");
                                    String noncestr = jso.getString("noncestr");
                                    String timestamp = jso.getString("timestamp");
                                    // Read from the JSON key "package", a Java keyword, hence the
                                    // variable name packages.
                                    String packages = jso.getString("package");
                                    String sign = jso.getString("sign");
                                    LoggerUtils.e("WxPayment -->>> " +partnerid+prepayid+noncestr+timestamp+packages+sign);
                                    wxPay(partnerid, prepayid, noncestr, timestamp, packages, sign);
                                }
                                if (payType == 2) { //ali
                                    JSONObject jso = jsonObject.getJSONObject("Data");
                                    JSONObject json = jso.getJSONObject("ZFBPayment");
                                    String OrderInfo = json.getString("prepayStr");
                                    alipay(OrderInfo);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success and after a JSON error alike, so the sheet closes
                        // once the server answers; on onError and onFailed it stays open for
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

    /**
     * Passes the server-signed fields unchanged into the SDK's order object; only the app id is
     * set here. The callbacks only show a toast, and the bill list is not reloaded.
     */
    private void wxPay(String partnerid, String prepayid, String noncestr, String timestamp, String packages, String sign) {
        WXPay wxPay = WXPay.getInstance();
        WXPayInfoImpli info = new WXPayInfoImpli();
        info.setTimestamp(timestamp);
        info.setSign(sign);
        info.setPrepayId(prepayid);
        info.setPartnerid(partnerid);
        info.setAppid("YOUR_WECHAT_APP_ID");
        info.setNonceStr(noncestr);
        info.setPackageValue(packages);
        EasyPay.pay(wxPay, this, info, new IPayCallback() { //微信支付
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
     * Alipay needs only the prepared order string from the server; the outcome is reported the
     * same way as in wxPay.
     */
    private void alipay(String OrderInfo) {
        AliPay aliPay = new AliPay();

        AlipayInfoImpli info = new AlipayInfoImpli();
        info.setOrderInfo(OrderInfo);
        EasyPay.pay(aliPay, this, info, new IPayCallback() { //支付宝支付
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
     * Asks the server to start signing this bill's contract. On a 200 answer it shows the message,
     * closes this screen and opens AgreementsActivity with the returned URL under the
     * MyConstants.HOUSE_ID key.
     */
    private void postSign(int position) {
        showDialog("请求中...");
        module.OrdersSignContract(mData.get(position).getId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Code").equals("200")) {
                        toast(jsonObject.getString("Message"));
                        JSONObject object = jsonObject.getJSONObject("Data");
                        String url = object.getString("URL");
                        // finish() only marks this activity to close, so the startActivity call
                        // below still runs.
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
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }
}
