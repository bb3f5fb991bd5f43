/*
 * Collects a rental request and submits it through LModule.PostAddRegister. Six choices come from
 * a time picker, a map screen returned through onActivityResult, and four bottom wheel popups.
 * Name, phone and description are typed in. Each choice is kept in a string field where "" means
 * not chosen, and the commit button checks them in a fixed order before posting. initData loads
 * the house-type and trim-type options from the server, and the two popups that use them do
 * nothing until those lists are filled.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.codingending.popuplayout.PopupLayout;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.Childs;
import com.example.rentinghouse.entity.LabelsBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.TimeCallback;
import com.example.rentinghouse.utils.TimeUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class LookForActivity extends MyActivity {


    /**
     * Each ll_ row opens a chooser, and the tv_ view with the same suffix shows the value that was
     * chosen.
     */
    private LinearLayout ll_ApTime, ll_add_address, ll_Price, ll_Furnishings, ll_TrimType, ll_LeaseTerm;
    private TextView tv_ApTime, tv_add_address, tv_Price, tv_Furnishings, tv_TrimType, tv_LeaseTerm, btn_commit;
    private EditText et_Name, et_phone, et_Describe;

    private LModule module = new LModule();
    /**
     * The commit check treats "" as not chosen. A popup sets its field as soon as it opens, finish
     * copies the field to its label, and cancel resets both to "".
     */
    private String ApTime = "", Position = "", Furnishings = "", Price = "", TrimType = "", LeaseTerm = "";
    /**
     * Filled only by getLabHourse and read by popTrimType and popFurnishings. Entries are appended
     * and never cleared, so every server reply adds entries.
     */
    final List<String> mTrimTypeList = new ArrayList<>();
    final List<String> mHouseTypeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lookfor;
    }

    @Override
    protected void initView() {
        ll_ApTime = findViewById(R.id.ll_ApTime);
        tv_ApTime = findViewById(R.id.tv_ApTime);
        ll_add_address = findViewById(R.id.ll_add_address);
        tv_add_address = findViewById(R.id.tv_add_address);
        ll_Price = findViewById(R.id.ll_Price);
        tv_Price = findViewById(R.id.tv_Price);
        ll_Furnishings = findViewById(R.id.ll_Furnishings);
        tv_Furnishings = findViewById(R.id.tv_Furnishings);
        ll_TrimType = findViewById(R.id.ll_TrimType);
        tv_TrimType = findViewById(R.id.tv_TrimType);
        ll_LeaseTerm = findViewById(R.id.ll_LeaseTerm);
        tv_LeaseTerm = findViewById(R.id.tv_LeaseTerm);
        et_Name = findViewById(R.id.et_Name);
        et_phone = findViewById(R.id.et_phone);
        et_Describe = findViewById(R.id.et_Describe);
        btn_commit = findViewById(R.id.btn_commit);
        // The commit button and the six rows all go to the single onClick below, which switches on
        // the view id.
        btn_commit.setOnClickListener(this);

        ll_ApTime.setOnClickListener(this);
        ll_add_address.setOnClickListener(this);
        ll_Price.setOnClickListener(this);
        ll_Furnishings.setOnClickListener(this);
        ll_TrimType.setOnClickListener(this);
        ll_LeaseTerm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getLabHourse();
    }

    /**
     * Walks every data entry returned: entries whose column name is "HouseType" feed
     * mHouseTypeList and entries named "TrimType" feed mTrimTypeList, in server order, and any
     * other column is skipped. For example, a HouseType entry with three childs adds three group
     * names. An error shows its message, and a failure is silent and leaves the lists empty.
     */
    private void getLabHourse() {
        module.PostLabHourse(new MCallback() {
            @Override
            public void onSuccess(String result) {
                LabelsBean labelsBean = GsonUtil.GsonToBean(result, LabelsBean.class);
                for (int i = 0; i < labelsBean.getData().size(); i++) {

                    if (labelsBean.getData().get(i).getColumnName().equals("HouseType")) {
                        List<Childs> childs = labelsBean.getData().get(i).getChilds();
                        for (int j = 0; j < childs.size(); j++) {
                            mHouseTypeList.add(childs.get(j).getGroupName());
                        }
                    }
                    if (labelsBean.getData().get(i).getColumnName().equals("TrimType")) {
                        List<Childs> childs = labelsBean.getData().get(i).getChilds();
                        for (int j = 0; j < childs.size(); j++) {
                            mTrimTypeList.add(childs.get(j).getGroupName());
                        }
                    }
                }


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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ApTime:
                // The callback gets two strings, but only the first is stored and shown.
                TimeUtils.showTimePickerView(getActivity(), tv_ApTime, new TimeCallback() {
                    @Override
                    public void Timecallback(String time, String times) {
                        tv_ApTime.setText(time);
                        ApTime = time;
                    }
                });
                break;
            case R.id.ll_add_address:
                // The request code must match the check in onActivityResult, or the chosen
                // address is ignored.
                startActivityForResult(new Intent(getActivity(), MapPlaceChooseActivity.class), MyConstants.ADDRESS);
                break;
            case R.id.ll_Price:
                popPrice();
                break;
            case R.id.ll_Furnishings:
                popFurnishings();
                break;
            case R.id.ll_TrimType:
                popTrimType();
                break;
            case R.id.ll_LeaseTerm:
                popLeaseTerm();
                break;
            case R.id.btn_commit:
                // The first empty value shows its toast and stops the submit. Description is never
                // checked and may go out empty. Phone is only checked for being non-empty, with no
                // pattern.
                if (TextUtils.isEmpty(ApTime)) {
                    toast("请选择时间");
                } else if (TextUtils.isEmpty(Position)) {
                    toast("请选择租房位置");
                } else if (TextUtils.isEmpty(Furnishings)) {
                    toast("请选择居室");
                } else if (TextUtils.isEmpty(Price)) {
                    toast("请选择价格");
                } else if (TextUtils.isEmpty(TrimType)) {
                    toast("请选择装修类型");
                } else if (TextUtils.isEmpty(LeaseTerm)) {
                    toast("请选择租期");
                } else if (TextUtils.isEmpty(getName())) {
                    toast("姓名不能为空");
                } else if (TextUtils.isEmpty(getPhone())) {
                    toast("电话不能为空");
                } else {
                    // On success the message is shown and the screen closes. On error or failure
                    // the reason is shown, and the form and its values stay as they were.
                    module.PostAddRegister(ApTime, Position, Furnishings, Price, TrimType, LeaseTerm, getName(), getPhone(), getDescribe(), new MCallback() {
                        @Override
                        public void onSuccess(String result) {
                            BaseBean baseBean = GsonUtil.GsonToBean(result, BaseBean.class);
                            toast(baseBean.getMessage());
                            finish();
                        }

                        @Override
                        public void onError(String msg, String code) {
                            toast(msg);
                        }

                        @Override
                        public void onFailed(ApiException e) {
                            toast(e.getMessage());
                        }
                    });


                }
                break;
        }

    }

    /**
     * Shows seven fixed price ranges. The first range is stored in Price as soon as the popup
     * opens, so pressing finish without scrolling keeps that first range.
     */
    private void popPrice() {
        View view = View.inflate(getActivity(), R.layout.layout_bottom_lookfor, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        WheelView wheelView = view.findViewById(R.id.options);
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        TextView tv_cancel = view.findViewById(R.id.iv_cancel);
        wheelView.setCyclic(false);
        final List<String> mOptionsItems = new ArrayList<>();

        mOptionsItems.add("不限");
        mOptionsItems.add("1000元以下");
        mOptionsItems.add("1000-1500元");
        mOptionsItems.add("1500-2000元");
        mOptionsItems.add("2000-3000元");
        mOptionsItems.add("3000-4000元");
        mOptionsItems.add("4000元以上");
        Price = mOptionsItems.get(0);
        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index from the wheel points into the same list passed to its adapter, so it
                // always maps to one of the seven options.
                Price = mOptionsItems.get(index);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel clears both the field and its label, so commit asks for a price again.
                popupLayout.dismiss();
                Price = "";
                tv_Price.setText(Price);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_Price.setText(Price);
                popupLayout.dismiss();
            }
        });

        // The popups differ only here: price and trim type use no corner radius, while furnishings
        // and lease term use one.
        popupLayout.setUseRadius(false);
        // Show bottom popup
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    private void popFurnishings() {
        // Options come from the server and may not have loaded yet
        if (mHouseTypeList.isEmpty()) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.layout_bottom_lookfor, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        WheelView wheelView = view.findViewById(R.id.options);
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        TextView tv_cancel = view.findViewById(R.id.iv_cancel);
        wheelView.setCyclic(false);

        // The first house type is preselected, as with price. The list is non-empty, so get(0) is
        // safe after the check above.
        Furnishings = mHouseTypeList.get(0);

        wheelView.setAdapter(new ArrayWheelAdapter(mHouseTypeList));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the shared list, which stays the same while the popup is open unless a
                // later server reply appends to it.
                Furnishings = mHouseTypeList.get(index);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupLayout.dismiss();
                Furnishings = "";
                tv_Furnishings.setText(Furnishings);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_Furnishings.setText(Furnishings);
                popupLayout.dismiss();
            }
        });

        popupLayout.setUseRadius(true);
        // Show bottom popup
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    private void popTrimType() {
        // Options come from the server and may not have loaded yet
        if (mTrimTypeList.isEmpty()) {
            return;
        }

        View view = View.inflate(getActivity(), R.layout.layout_bottom_lookfor, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        WheelView wheelView = view.findViewById(R.id.options);
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        TextView tv_cancel = view.findViewById(R.id.iv_cancel);
        wheelView.setCyclic(false);


        wheelView.setAdapter(new ArrayWheelAdapter(mTrimTypeList));
        // Set after the adapter, unlike the other popups. Nothing happens between the two steps,
        // so the order makes no difference.
        TrimType = mTrimTypeList.get(0);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                TrimType = mTrimTypeList.get(index);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupLayout.dismiss();
                TrimType = "";
                tv_TrimType.setText(TrimType);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_TrimType.setText(TrimType);
                popupLayout.dismiss();
            }
        });

        popupLayout.setUseRadius(false);
        // Show bottom popup
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    /**
     * Shows four fixed lease terms and preselects the first one, with the same finish and cancel
     * rules as the other popups.
     */
    private void popLeaseTerm() {
        View view = View.inflate(getActivity(), R.layout.layout_bottom_lookfor, null);
        PopupLayout popupLayout = PopupLayout.init(getActivity(), view);
        WheelView wheelView = view.findViewById(R.id.options);
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        TextView tv_cancel = view.findViewById(R.id.iv_cancel);
        wheelView.setCyclic(false);
        final List<String> mOptionsItems = new ArrayList<>();

        mOptionsItems.add("三个月");
        mOptionsItems.add("六个月");
        mOptionsItems.add("九个月");
        mOptionsItems.add("长租");
        LeaseTerm = mOptionsItems.get(0);
        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LeaseTerm = mOptionsItems.get(index);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupLayout.dismiss();
                LeaseTerm = "";
                tv_LeaseTerm.setText(LeaseTerm);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_LeaseTerm.setText(LeaseTerm);
                popupLayout.dismiss();
            }
        });

        popupLayout.setUseRadius(true);
        // Show bottom popup
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK, such as Back from the map screen, leaves
        // Position unchanged.
        if (requestCode == MyConstants.ADDRESS && resultCode == RESULT_OK) {
            // Only the extra named "mProvince" is read. That string becomes both the label and the
            // Position that is submitted.
            String address = data.getStringExtra("mProvince");
            tv_add_address.setText(address);
            Position = address;

        }
    }

    /**
     * Trimmed, so a description of only spaces is sent as an empty string.
     */
    private String getDescribe() {
        return et_Describe.getText().toString().trim();
    }

    /**
     * Trimming makes a name of only spaces count as empty, so the name check rejects it.
     */
    private String getName() {
        return et_Name.getText().toString().trim();
    }

    private String getPhone() {
        return et_phone.getText().toString().trim();
    }
}
