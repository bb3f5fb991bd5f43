/*
 * Shows one rental order's house summary and a paged list of its bill entries, and lets the user
 * pay for an entry or sign for it. The order comes in as an extra put by start, and initView reads
 * it into orderData, which every request uses for the house id. getData is the one loader:
 * initData, pull-to-refresh and the retry click ask for page 1 and replace mData, while load-more
 * asks for the next page and appends. All of these share the page field and the view helper's
 * loading, empty, error and data states. Tapping an entry's pay button either opens a bottom
 * payment sheet or starts contract signing, depending on the entry's state.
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
import com.example.rentinghouse.ui.adapter.FdListAdapter;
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
 * Also listens for pay clicks from FdListAdapter rows through onItemPayClick.
 */
public class FdDetailsActivity extends MyActivity implements FdListAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private TextView tvTitle, tvTime, tvSellPrice, tvContent;
    private ImageView ivItem;
    /**
     * The chosen payment channel. The WeChat row sets 1 and the Alipay row sets 2, and PayPopup
     * picks its branch by this value. It lives on the activity, so a reopened sheet keeps the last
     * choice.
     */
    private int payType = 1;
    private VaryViewHelper viewHelper;
    private FdListAdapter mAdapter;
    /**
     * This same list object is handed to mAdapter in setRefresh. getData clears and fills it in
     * place and then calls notifyDataSetChanged, rather than replacing the reference.
     */
    private List<BillDetailsBean.DataDTO> mData = new ArrayList<>();
    private OrderBean.Data orderData;
    /**
     * The last page requested. It starts at 1, refresh and retry set it back to 1, load-more
     * advances it, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Money format with two decimals, so a price of 1500 shows as 1500.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private LModule module = new LModule();

    /**
     * Launches the screen with the order as an extra and does nothing for a null order. initView
     * reads the order back under the same MyConstants.BEAN key.
     */
    public static void start(Context context, OrderBean.Data data) {
        if (data == null) return;
        Intent intent = new Intent(context, FdDetailsActivity.class);
        intent.putExtra(MyConstants.BEAN, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fd_details;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        ivItem = findViewById(R.id.iv_item);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvContent = findViewById(R.id.tv_content);

        // initData and every getData call dereference orderData, so the screen depends on being
        // launched through start with a non-null order.
        orderData = getSerializable(MyConstants.BEAN);

        // setRefresh creates mAdapter and the listeners before anything can load. initViewHelper
        // then leaves the screen in the loading state until a getData callback switches it.
        setRefresh();
        initViewHelper();
    }

    /**
     * Posts an add request of the given type for this order's house and toasts the server message.
     * On success it reloads from the start: the argument page = 1 resets the field and also passes
     * 1.
     */
    private void houseAddRAR(String dataType) {
        module.PostAddRAR(dataType, orderData.getOrderHoures().getId() + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                getData(true, page = 1);
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });

    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 线性布局
        mAdapter = new FdListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the header after 2000 ms even when no callback arrives, because onFailed
                // does not close it. onSuccess may close it earlier.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves on before the request, and a failed request sets it back.
                // Its rows are appended, since isRefresh is false.
                page = page + 1;
                getData(false, page);
                // The footer closes after at most 1000 ms. A successful response closes it sooner
                // and may mark that there is no more data.
                refreshLayout.finishLoadMore(1000);
            }
        });


    }

    private void initViewHelper() {
        // The helper swaps normalView between the loading, empty, error and data views. Clicking
        // the error or retry view shows loading again and reloads page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) viewHelper.showLoadingView();
                page = 1;
                getData(true, page);
            }
        });
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        // The title joins the lease type and the compound name with "|". The content line shows
        // the room count, the area and the region.
        tvTitle.setText(orderData.getLeaseTypeName() + "|" + orderData.getCompoundName());
        tvContent.setText(orderData.getRoomCount() + "室  " + orderData.getTotalArea() + "㎡  " + orderData.getRegion());
        tvSellPrice.setText("￥" + format.format(new BigDecimal(orderData.getSellPrice())));
        // Shows only the first house image, and only when the list has at least one image.
        if (orderData.getHourseImages().size() > 0) {
            ImageUtils.showImage3(getContext(), ivItem, orderData.getHourseImages().get(0));
        }
        // The first load. The loading view stays up until one of the getData callbacks replaces
        // it.
        getData(true, 1);
    }

    /**
     * isRefresh true replaces the list (first page), and false appends to it (load-more).
     */
    private void getData(boolean isRefresh, int index) {
        // Sends the page number and the order's house id, both as strings. For example, page 2 of
        // house 37 sends "2" and "37".
        module.PostRenewalAndRefund(index + "", orderData.getOrderHoures().getId() + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e("FdDetailsActivity", "response --> " + response);
                BillDetailsBean bean = GsonUtil.GsonToBean(response, BillDetailsBean.class);
                List<BillDetailsBean.DataDTO> dataList = bean.getData();
                // A null data list is treated as an error: the error view is shown and mData is
                // left untouched.
                if (dataList != null) {
                    if (isRefresh) {
                        mData.clear();
                    }

                    if (normalView != null) {
                        mData.addAll(dataList);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks that there is no more data, so load-more stops
                        // asking. For example, 10 rows on page 2 followed by 0 rows on page 3 ends
                        // the paging.
                        if (dataList.size() == 0) normalView.finishLoadMoreWithNoMoreData();
                        else normalView.finishLoadMore();

                        // Which view shows depends on the whole list, not on this page. An empty
                        // appended page therefore keeps the data view while earlier rows exist.
                        if (mData.size() > 0) viewHelper.showDataView();
                        else viewHelper.showEmptyView();
                    }
                } else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Code "-202" shows the empty view only while nothing is loaded. Other codes show
                // the error view while nothing is loaded, and a load-more that gets one sets its
                // page back.
                if (code.equals("-202") && mData.size() < 1) viewHelper.showEmptyView();
                else if (mData.size() < 1) viewHelper.showErrorView();
                else if (!code.equals("-202") && !isRefresh) page = index - 1;
            }

            @Override
            public void onFailed(ApiException e) {
                // With nothing loaded the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if (mData.size() < 1) viewHelper.showErrorView();
                else if (!isRefresh) page = index - 1;
            }
        });
    }

    @Override
    public void onItemPayClick(int position) {
        // The entry's state picks the action: "1" opens the payment sheet, "6" requests contract
        // signing, and any other state does nothing.
        if (mData.get(position).getState().equals("1")) PayPopup(position);
        if (mData.get(position).getState().equals("6")) postSign(position);
    }

    /**
     * Builds a bottom sheet with an Alipay row and a WeChat row. Clicking a row flips the two
     * radio buttons and sets payType. The pay button relaunches the entry's order with that
     * payType and passes the returned payment data to wxpay or alipay.
     */
    private void PayPopup(int position) {
        View view = View.inflate(getActivity(), R.layout.layout_bottom_pay, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        RelativeLayout rlAliPay = view.findViewById(R.id.rl_ali_pay);
        RelativeLayout rlWxPay = view.findViewById(R.id.rl_wx_pay);
        RadioButton rbAliPay = view.findViewById(R.id.rb_ali_pay);
        RadioButton rbWxPay = view.findViewById(R.id.rb_wx_pay);
        TextView tvPay = view.findViewById(R.id.tv_pay);
        // Only payType 2 is applied to the radio buttons here. For 1, the sheet keeps the checked
        // states from the layout.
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
        // The button text shows this entry's amount with two decimals, through format.
        tvPay.setText("确认支付 ￥" + format.format(new BigDecimal(mData.get(position).getAmount())));
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("请求中...");
                // payType is read when the button is tapped, so the row clicked last decides the
                // channel.
                module.OrderRelaunchOrder(payType + "", mData.get(position).getId(), new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("Code");
                            // Payment starts only when Code is "200". Any other code closes the
                            // sheet without a message.
                            if (code.equals("200")) {
                                if (payType == 1) {
                                    // The WeChat branch reads its fields from Data.WxPayment. A
                                    // missing key throws JSONException, which is caught and
                                    // printed, and the sheet still closes.
                                    JSONObject obj = json.getJSONObject("Data");
                                    JSONObject wxpay = obj.getJSONObject("WxPayment");
                                    String partnerid = wxpay.getString("partnerid");
                                    String prepayid = wxpay.getString("prepayid");
                                    String noncestr = wxpay.getString("noncestr");
                                    String timestamp = wxpay.getString("timestamp");
                                    String strPackage = wxpay.getString("package");
                                    String sign = wxpay.getString("sign");
                                    LoggerUtils.e("WxPayment -->>> " + partnerid + prepayid + noncestr + timestamp + strPackage + sign);
                                    wxpay(partnerid, prepayid, noncestr, timestamp, strPackage, sign);
                                }
                                if (payType == 2) {
                                    JSONObject obj = json.getJSONObject("Data");
                                    // The Alipay branch passes Data.ZFBPayment.prepayStr unchanged
                                    // as the order string.
                                    JSONObject Zfbpay = obj.getJSONObject("ZFBPayment");
                                    String OrderInfo = Zfbpay.getString("prepayStr");
                                    alipay(OrderInfo);

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Any successful response closes the sheet, including one that fails to
                        // parse. onError and onFailed leave the sheet open, so the user can tap
                        // pay again.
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
     * Fills the WeChat payment request from the server's fields plus the app id and runs it
     * through EasyPay. Each outcome only shows a toast; the bill list is not reloaded.
     */
    private void wxpay(String partnerid, String prepayid, String noncestr, String timestamp, String strPackage, String sign) {
        WXPay wxPay = WXPay.getInstance();
        WXPayInfoImpli wxPayInfoImpli = new WXPayInfoImpli();

        wxPayInfoImpli.setTimestamp(timestamp);//时间戳
        wxPayInfoImpli.setSign(sign);
        wxPayInfoImpli.setPrepayId(prepayid);//预支付id
        wxPayInfoImpli.setPartnerid(partnerid);//商家id
        wxPayInfoImpli.setAppid("WX_APP_ID_PLACEHOLDER");
        wxPayInfoImpli.setNonceStr(noncestr);//随机数
        wxPayInfoImpli.setPackageValue(strPackage);
        EasyPay.pay(wxPay, this, wxPayInfoImpli, new IPayCallback() {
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
     * Hands the order string built by the server to Alipay through EasyPay. As with wxpay, each
     * outcome only shows a toast.
     */
    private void alipay(String OrderInfo) {
        AliPay aliPay = new AliPay();
        AlipayInfoImpli alipayInfoImpli = new AlipayInfoImpli();
        alipayInfoImpli.setOrderInfo(OrderInfo);
        EasyPay.pay(aliPay, this, alipayInfoImpli, new IPayCallback() {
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
     * Requests signing for the entry behind a progress dialog. When Code is "200", it toasts the
     * server message, closes this screen and opens AgreementsActivity with the returned URL under
     * the HOUSE_ID key.
     */
    private void postSign(int position) {
        showDialog("请求中...");
        module.OrdersSignContract(mData.get(position).getId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("Code");
                    if (code.equals("200")) {
                        String message = json.getString("Message");
                        toast(message);
                        JSONObject data = json.getJSONObject("Data");
                        String url = data.getString("URL");
                        // finish only marks this activity to close, so the intent below is still
                        // started from it.
                        finish();

                        Intent i = new Intent(getActivity(), AgreementsActivity.class);
                        i.putExtra(MyConstants.HOUSE_ID, url);
                        startActivity(i);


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
