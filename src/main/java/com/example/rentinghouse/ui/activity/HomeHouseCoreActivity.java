/*
 * Shows a balance-and-houses dashboard: the account amount and withdrawable amount, a list of the
 * user's houses, and shortcut views that each open another screen. initView binds the views, wires
 * one click handler and builds the list adapter over mData. initData then loads the amounts
 * through getAmount and the house list through LModule.PostMyHouse, whose result fills the shared
 * mData and refreshes the adapter. The amounts are reloaded on every onRestart, so returning from
 * any screen opened here shows fresh numbers, while the house list is loaded only once per
 * instance. Tapping a list row opens the detail screen for that row's source.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.AmountBean;
import com.example.rentinghouse.entity.HouseOwnersListBean;
import com.example.rentinghouse.ui.adapter.HomeOwnersCoreAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeHouseCoreActivity extends MyActivity implements HomeOwnersCoreAdapter.OnItemClickListener {

    /**
     * Given to the adapter in initView and filled by PostMyHouse's callback, which then calls
     * notifyDataSetChanged; onItemClick reads rows from it by the tapped position.
     */
    private final List<HouseOwnersListBean.DataDTO> mData = new ArrayList<>();
    private LinearLayout llContinue, llCheckOut, llLayout;
    private TextView tv_Recharge, tv_more, tvWithdrawableAmount, tvReflect;
    private TextView tvAmount;
    private RecyclerView recyclerView;
    private LinearLayout llPartner, llManage, llLease, llRepair;
    private LModule module = new LModule();
    private TitleBar tbHomeTitle;
    private TextView tvRelease;
    private ImageView imgOneKey;
    private HomeOwnersCoreAdapter mAdapter;
    private LinearLayout llTogetherMoney, subscribeManage;
    /**
     * Renders every amount with exactly two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Formatted withdrawable amount from the latest successful getAmount; it is null until that
     * first succeeds, and it is what the withdraw button hands to ReflectActivity.
     */
    private String WithdrawableAmount;

    @Override
    protected void initView() {
        tv_Recharge = findViewById(R.id.tv_Recharge);
        imgOneKey = findViewById(R.id.img_one_key);
        llTogetherMoney = findViewById(R.id.ll_together_money);
        llContinue = findViewById(R.id.ll_continue);
        llCheckOut = findViewById(R.id.ll_check_out);
        tv_more = findViewById(R.id.tv_more);
        tvAmount = findViewById(R.id.tv_Amount);
        tvWithdrawableAmount = findViewById(R.id.tv_WithdrawableAmount);
        recyclerView = findViewById(R.id.recyclerView);
        llManage = findViewById(R.id.ll_manage);
        llLease = findViewById(R.id.ll_lease);
        tvRelease = findViewById(R.id.tv_release);
        tbHomeTitle = findViewById(R.id.tb_home_title);
        llLayout = findViewById(R.id.ll_layout);
        llPartner = findViewById(R.id.ll_partner);
        llRepair = findViewById(R.id.ll_repair);
        subscribeManage = findViewById(R.id.ll_subscribe_manage);
        tvReflect = findViewById(R.id.tv_reflect);

        tv_Recharge.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        llLease.setOnClickListener(this);
        llManage.setOnClickListener(this);
        llPartner.setOnClickListener(this);
        subscribeManage.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        llTogetherMoney.setOnClickListener(this);
        llContinue.setOnClickListener(this);
        llCheckOut.setOnClickListener(this);
        imgOneKey.setOnClickListener(this);
        llRepair.setOnClickListener(this);
        tvReflect.setOnClickListener(this);


        // Vertical linear list; the adapter gets mData and this activity as its row click
        // listener.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new HomeOwnersCoreAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // Type 2 switches the screen to partner mode: the pooled-money entry becomes visible and
        // the title text changes; any other value keeps the layout's defaults.
        if (SPUtils.getInstance().getString("Type").equals("2")) {
            llTogetherMoney.setVisibility(View.VISIBLE);
            tbHomeTitle.setTitle("伙伴中心");
        }
    }

    @Override
    public void onClick(View view) {
        // Each tappable view maps to one destination, and several share one: tv_more and ll_manage
        // both open house management, and the one-key image, release text and lease row all open
        // LeaseActivity.
        switch (view.getId()) {
            case R.id.ll_check_out:
                startActivity(CheckOuthouseActivity.class);
                break;
            case R.id.ll_continue:
                startActivity(ContinueActivity.class);
                break;
            case R.id.tv_more:
            case R.id.ll_manage:
                startActivity(HouseManageActivity.class);
                break;
            case R.id.img_one_key:
            case R.id.tv_release:
            case R.id.ll_lease:
                startActivity(LeaseActivity.class);
                break;
            case R.id.ll_together_money:
                startActivity(HouseBillActivity.class);
                break;
            case R.id.tv_Recharge:
                startActivity(RechargeActivity.class);
                break;
            case R.id.ll_partner:
                startActivity(PartnerListActivity.class);
                break;
            case R.id.ll_subscribe_manage:
                startActivity(SubscribeManageActivity.class);
                break;
            case R.id.ll_repair:
                startActivity(RepairHistoryActivity.class);
                break;
            case R.id.tv_reflect:
                // Passes the cached WithdrawableAmount, so the screen receives whatever getAmount
                // last loaded.
                ReflectActivity.start(getActivity(), WithdrawableAmount, "1");
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes only the amounts on return; the house list is not reloaded here, which also
        // keeps mData from being appended a second time.
        getAmount();
    }

    @Override
    protected void initData() {
        tbHomeTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // The right title button opens the commission screen with type "1"; the left one
                // closes this screen.
                CommissionActivity.start(getActivity(), "1");
            }
        });

        // Both requests start together; only the amount callbacks manage the loading dialog, the
        // house list callbacks never touch it.
        getAmount();
        module.PostMyHouse(new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<HouseOwnersListBean.DataDTO> data = GsonUtil.GsonToBean(response, HouseOwnersListBean.class).getData();
                // Appends to mData rather than replacing it; this request runs only from initData,
                // so the list is filled once.
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
                // llLayout is hidden when at least one house arrived and shown when the list is
                // empty, e.g. 0 houses makes it visible.
                if (mData.size() > 0) {
                    llLayout.setVisibility(View.GONE);
                } else {
                    llLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String ErrMsg, String code) {
                toast(ErrMsg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });

    }

    private void getAmount() {
        // showDialog here is paired with hideDialog in each of the three callbacks, so the dialog
        // closes on success, server error and transport failure alike.
        showDialog();
        module.PostUserAmount("1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                AmountBean bean = GsonUtil.GsonToBean(response, AmountBean.class);
                LoggerUtils.e("Amount  " + bean.getData().getAmount());
                LoggerUtils.e("Withdrawable  " + bean.getData().getWithdrawableAmount());
                // Raw values go through BigDecimal before formatting, e.g. a withdrawable value of
                // 8.1 becomes 8.10 for both the label and the cached field.
                tvAmount.setText(format.format(new BigDecimal(bean.getData().getAmount())));
                WithdrawableAmount = format.format(new BigDecimal(bean.getData().getWithdrawableAmount()));
                tvWithdrawableAmount.setText(format.format(new BigDecimal(bean.getData().getWithdrawableAmount())));
            }

            @Override
            public void onError(String ErrMsg, String code) {
                hideDialog();
                toast(ErrMsg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_house_core;
    }

    @Override
    public void onItemClick(int position) {
        // The row's numeric source id is turned into a string and sent along with its lease type
        // name.
        HouseManageDetailsActivity.start(getActivity(), mData.get(position).getSourceId() + "", mData.get(position).getLeaseTypeName());
    }
}
