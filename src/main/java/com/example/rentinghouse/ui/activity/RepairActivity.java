/*
 * Form for filing a repair request on one house record handed in through start. initView reads the
 * record from the intent and wires the commit button and the time field, and initData fills the
 * header with the record's title, layout, area, region, price and first image. Tapping the time
 * field hides the keyboard and opens a picker, whose start value is kept in StartTime. Commit
 * checks the project and the time, shows a progress dialog and posts the request, and closes the
 * screen only on success. Touches not handled by a child view also hide the keyboard.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.TimeCallback;
import com.example.rentinghouse.utils.TimeUtils;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 维修
 */
public class RepairActivity extends MyActivity {
    private ImageView ivItem;
    private TextView tvTitle;
    private EditText etProject1;
    private TextView tvTime;
    private TextView tvSellPrice;
    private TextView tvContent;
    private EditText etDescribe;
    private Button btnCommit;
    /**
     * Two fixed decimals, e.g. 1500 shows as "1500.00" and 99.5 as "99.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private OrderBean.Data mData;
    private LModule module = new LModule();
    /**
     * Null until the time picker returns; subRepair refuses to submit while it is empty.
     */
    private String StartTime;

    /**
     * Opens nothing for a null record. The record goes in under MyConstants.BEAN and is read back
     * under the same key in initView.
     */
    public static void start(Context context, OrderBean.Data data) {
        //判空
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, RepairActivity.class);
        intent.putExtra(MyConstants.BEAN, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    protected void initView() {
        ivItem = findViewById(R.id.iv_item);
        tvTitle = findViewById(R.id.tv_title);
        etProject1 = findViewById(R.id.et_Project1);
        tvTime = findViewById(R.id.tv_time);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvContent = findViewById(R.id.tv_content);
        etDescribe = findViewById(R.id.et_Describe);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        // Read here so that initData and subRepair can use it.
        mData = getSerializable(MyConstants.BEAN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                subRepair();
                break;
            case R.id.tv_time:
                // Closes the soft keyboard opened by the edit fields before the picker appears.
                hideInput();
                TimeUtils.showTimePickerView(getActivity(), tvTime, new TimeCallback() {
                    @Override
                    public void Timecallback(String starts, String ends) {
                        tvTime.setText(starts);
                        StartTime = starts;
                    }
                });
                break;
        }
    }

    private void subRepair() {
        // Checks run in order, project first and then time. Trimming means a project made only of
        // spaces counts as empty.
        if (TextUtils.isEmpty(getProject())) {
            toast("请填写维修项目");
            return;
        }
        if (TextUtils.isEmpty(StartTime)) {
            toast("请选择时间");
            return;
        }
        // Every callback below hides this dialog before doing anything else.
        showDialog("提交中...");
        // Sends the time, project, description (which may be empty), lease type and source id,
        // with the last two turned into strings.
        module.PostRepairAdd(StartTime,
                getProject(), getDescribe(), mData.getLeaseType() + "",
                mData.getSourceId() + "", new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        BaseBean entity = GsonUtil.GsonToBean(response, BaseBean.class);
                        toast(entity.getMessage());
                        // The screen closes only on success; onError and onFailed leave the form
                        // filled in so it can be sent again.
                        finish();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        // A failed request only closes the dialog and shows no message.
                        hideDialog();
                    }

                    @Override
                    public void onError(String msg, String code) {
                        hideDialog();
                        toast(msg);
                    }

                });
    }

    /**
     * 维修项目
     */
    private String getProject() {
        return etProject1.getText().toString().trim();
    }

    /**
     * 备注
     */
    private String getDescribe() {
        return etDescribe.getText().toString().trim();
    }

    /**
     * 隐藏软件盘
     */
    protected void hideInput() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView gives null if the window's decor view doesn't exist yet, hence the guard.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void initData() {
        // Lease type name and compound name joined by "|".
        tvTitle.setText(mData.getLeaseTypeName() + "|" + mData.getCompoundName());
        // For example, 2 rooms, area 80 and region R give "2室  80㎡  R".
        tvContent.setText(mData.getRoomCount() + "室  " + mData.getTotalArea() + "㎡  " + mData.getRegion());
        // The price is wrapped in a BigDecimal, then formatted with the two-decimal pattern.
        tvSellPrice.setText("￥" + format.format(new BigDecimal(mData.getSellPrice())));
        // Only the first image is shown; an empty list leaves the image view as the layout set it.
        if (mData.getHourseImages().size() > 0) {
            ImageUtils.showImage3(getContext(), ivItem, mData.getHourseImages().get(0));
        }
    }

    /**
     * 隐藏软件盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //隐藏软键盘
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Passing on to super keeps the default touch handling after the keyboard is hidden.
        return super.onTouchEvent(event);
    }
}
