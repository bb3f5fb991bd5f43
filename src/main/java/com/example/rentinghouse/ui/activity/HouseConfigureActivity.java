/*
 * Lets the user pick house features, grouped into labels, for a lease entity passed in through the
 * extras, then submits the whole entity to add a house. initView reads the PostLeaseEntity stored
 * under MyConstants.BEAN and binds the adapter to mData. initData fills mData from PostLabHourse.
 * On commit, onClick attaches mData to the entity and checks that each group with choice 0 has at
 * least one selected child. Only after that check passes does it send the entity as JSON, with a
 * progress dialog.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.LabHourses;
import com.example.rentinghouse.entity.LabelsBean;
import com.example.rentinghouse.entity.PostLeaseEntity;
import com.example.rentinghouse.ui.adapter.ConfigureListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增配置页面
 */
public class HouseConfigureActivity extends MyActivity {

    private RecyclerView recycleView;
    private ConfigureListAdapter mAdapter;
    private Button btnCommit;
    private LModule module = new LModule();
    private PostLeaseEntity LeaseEntity;

    private List<LabHourses> mData = new ArrayList<>();

    @Override
    protected void initView() {
        recycleView = findViewById(R.id.recycle_view);
        btnCommit = findViewById(R.id.btn_commit);
        // The activity is the click listener, and this button is the only view registered with it
        // here, so onClick handles commits only.
        btnCommit.setOnClickListener(this);
        LeaseEntity = getSerializable(MyConstants.BEAN);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        mAdapter = new ConfigureListAdapter(this, mData);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getLabHourse();
    }

    @Override
    public void onClick(View v) {
        // The entity is given mData, the list that getLabHourse filled and the adapter displays.
        LeaseEntity.setLabHourses(mData);
        for (int i = 0; i < mData.size(); i++) {
            // Groups with choice 0 are required. For example, a choice-0 group whose children have
            // groupStates 0 and 0 stops the commit with a toast naming that group. Groups with any
            // other choice value are not checked.
            if (mData.get(i).getChoice() == 0) {
                boolean isCheck = false;
                for (int j = 0; j < mData.get(i).getChilds().size(); j++) {
                    // A child's groupState of 1 marks it as selected.
                    if (mData.get(i).getChilds().get(j).getGroupState() == 1) {
                        isCheck = true;
                        break;
                    }
                }
                if (!isCheck) {
                    toast("请选择" + mData.get(i).getGroupName());
                    return;
                }
            }
        }
        showDialog();
        // Sent only after every required group passed; the dialog shown just above is hidden in
        // each of the three callbacks.
        module.PostHouseAdd(GsonUtil.GsonString(LeaseEntity), new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                LoggerUtils.e("HouseConfigure ", "response" + response);
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                // MainActivity is opened and this screen then finishes, so the user does not
                // return to the configuration form.
                startActivity(MainActivity.class);
                // RESULT_OK is set before finish so the calling screen (request code 1883) can tell
                // that the house was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
                if (code.equals("-200")) {
                    toast(msg);
                }
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    private void getLabHourse() {
        module.PostLabHourse(new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<LabHourses> data = GsonUtil.GsonToBean(response, LabelsBean.class).getData();
                // Results are appended rather than replacing, so mData holds a single copy only
                // while getLabHourse runs once, from initData.
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_configure;
    }
}
