/*
 * Lists the Type 1 houses of one selected entry in a house-management result, opens a house's
 * details, and changes a house's state. Data arrives only through EventBus. HomeManageEventBus
 * hands over the whole HouseManageBean, which is stored, and HomeManagePosEventBus then names the
 * entry of its data to show. The bean event therefore has to arrive before the position event for
 * the list to reflect it. A successful state change posts HomeManagePosTEventBus, so that the
 * whole data can be fetched again and come back through these events.
 */
package com.example.rentinghouse.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.HouseManageBean;
import com.example.rentinghouse.event.HomeManageEventBus;
import com.example.rentinghouse.event.HomeManagePosEventBus;
import com.example.rentinghouse.event.HomeManagePosTEventBus;
import com.example.rentinghouse.ui.activity.HouseManageDetailsActivity;
import com.example.rentinghouse.ui.adapter.HouseManageAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HouseManageWholeFragment extends MyFragment<MyActivity> implements HouseManageAdapter.OnItemClickListener {

    public static HouseManageWholeFragment newInstance() {
        HouseManageWholeFragment fragment = new HouseManageWholeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private RecyclerView recyclerView;
    private HouseManageAdapter mAdapter;

    /**
     * Starts as an empty bean and is replaced by each HomeManageEventBus. The visible list is only
     * rebuilt by the next position event.
     */
    private HouseManageBean houseManageBean = new HouseManageBean();
    private List<HouseManageBean.DataDTO.HousesDTO> mData = new ArrayList<>();
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_manage;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        // The subscription lasts until onDestroy, which unregisters it.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new HouseManageAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseManageEvent(HomeManagePosEventBus bus) {
        //刷新数据
        int bannerPos = bus.getBannerPos();
        int titlePos = bus.getTitlePos();
        LoggerUtils.e("fragment1 ", "bannerPos  " + bannerPos + "  titlePos  " + titlePos);

        if (mData != null) {
            // The list is emptied first, so a bean with no data leaves no rows.
            mData.clear();
        }
        if (houseManageBean.getData().size() > 0) {
            // bannerPos is used directly as an index into the bean's data, so it must be in range.
            // titlePos is only logged.
            List<HouseManageBean.DataDTO.HousesDTO> allHouses = houseManageBean.getData().get(bannerPos).getHouses();
            for (int i = 0; i < allHouses.size(); i++) {
                // Only Type 1 houses are kept. HouseManageSharingFragment keeps Type 0 from the
                // same data.
                if (allHouses.get(i).getType() == 1) {
                    mData.add(houseManageBean.getData().get(bannerPos).getHouses().get(i));
                }
            }
        }
        //更新数据
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeManageEvents(HomeManageEventBus bus) {
        LoggerUtils.e("onHomeManageEvents ", "收到总数据");
        houseManageBean = bus.getManageBean();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(int position) {
        // Passes the house id as a string and the row's type value to the details screen.
        HouseManageDetailsActivity.start(getActivity(), "" + mData.get(position).getHouseId(), mData.get(position).getTypeValue());
    }

    @Override
    public void onStateClick(int position) {
        String state = "";
        // The state moves one step: "1" is sent as "-1", "-1" as "0", and any other value as an
        // empty string.
        if (mData.get(position).getState().equals("1")) {
            state = "-1";
        } else if (mData.get(position).getState().equals("-1")) {
            state = "0";
        } else {
            state = "";
        }
        // Sends the house id and type as strings, with a fixed "0" between them. The list is not
        // changed here; it only updates when new data comes back through the events.
        module.PostSourceState("" + mData.get(position).getHouseId(), "0", "" + mData.get(position).getType(), state, new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
                String message = baseBean.getMessage();
                toast(message);
                //刷新总数据
                EventBus.getDefault().post(new HomeManagePosTEventBus());
            }

            @Override
            public void onError(String msg, String code) {
                // Server errors are shown as a toast with their message, and onFailed shows
                // nothing.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
