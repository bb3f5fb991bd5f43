/*
 * Books a viewing of a house. The static start method refuses an empty house id and passes six
 * values as intent extras. initData reads them back and fills the title, content and price labels.
 * Tapping the time label opens a picker, whose callback stores the chosen day and start time.
 * Tapping the appointment label checks for a chosen time and a name, then submits through
 * LModule.PostAppointAdd. A "200" reply shows the server message and closes the screen.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.utils.TimeCallback;
import com.example.rentinghouse.utils.TimeUtils;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentHouseActivity extends MyActivity {

    private String Image;
    private String SellPrice;
    private String Title;
    private String content;
    private String HouseId;
    private String SourceType;

    private TextView tvAppointment;
    private TextView tvSellprice;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvTitle;
    private EditText etName;
    private EditText etPhone;
    private EditText etMessage;

    /**
     * An empty string means no time has been chosen yet. Only the picker callback sets these
     * values, and the submit check reads AppointmentDay.
     */
    private String AppointmentDay = "";
    private String StartTime = "";

    /**
     * Returns without starting anything when HouseId is null or empty, because TextUtils.isEmpty
     * treats both the same way. The other five values are passed unchecked.
     */
    public static void start(Context context, String Image, String Title, String content, String SellPrice, String HouseId, String SourceType) {
        if (TextUtils.isEmpty(HouseId)) {
            return;
        }
        Intent intent = new Intent(context, AppointmentHouseActivity.class);
        intent.putExtra(MyConstants.IMAGE, Image);
        intent.putExtra(MyConstants.TITLE, Title);
        intent.putExtra(MyConstants.CONTENT, content);
        intent.putExtra(MyConstants.SELL_PRICE, SellPrice);
        intent.putExtra(MyConstants.HOUSE_ID, HouseId);
        intent.putExtra(MyConstants.SOURCE_TYPE, SourceType);
        context.startActivity(intent);
    }

    /**
     * Created in initView, so sub can only run after the view setup is done.
     */
    private LModule module;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_house;
    }

    @Override
    protected void initView() {
        tvAppointment = findViewById(R.id.tv_Appointment);
        tvSellprice = findViewById(R.id.tv_SellPrice);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etMessage = findViewById(R.id.et_message);
        tvAppointment.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        module = new LModule();
    }

    @Override
    protected void initData() {
        Image = getString(MyConstants.IMAGE);
        SellPrice = getString(MyConstants.SELL_PRICE);
        Title = getString(MyConstants.TITLE);
        content = getString(MyConstants.CONTENT);
        HouseId = getString(MyConstants.HOUSE_ID);
        SourceType = getString(MyConstants.SOURCE_TYPE);

        tvTitle.setText(Title);
        tvContent.setText(content);
        tvSellprice.setText(SellPrice);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_time) {
            // Closing the keyboard first keeps it from covering the picker.
            hideInput();
            TimeUtils.showTimeView(getActivity(), tvTime, new TimeCallback() {
                @Override
                public void Timecallback(String date, String time) {
                    //回调
                    tvTime.setText(date + "  " + time);
                    AppointmentDay = date;
                    StartTime = time;
                }
            });
        } else if (id == R.id.tv_Appointment) {
            // The time is checked before the name, so when both are missing only the time toast
            // appears.
            if (TextUtils.isEmpty(AppointmentDay)) {
                toast("请选择时间");
                return;
            }
            if (TextUtils.isEmpty(getName())) {
                toast("名字不能为空");
                return;
            }
            sub();
        }
    }

    private String getName() {
        return etName.getText().toString().trim();
    }

    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getRemark() {
        return etMessage.getText().toString().trim();
    }


    protected void hideInput() {
        // peekDecorView can return null before the window has a decor view, and in that case
        // nothing is hidden. Flag 0 asks for no special hide behaviour.
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void sub() {
        showDialog("正在提交...");
        // The parameter order here (name, source type, house id, day, remark, start time) has to
        // match what LModule.PostAppointAdd expects.
        module.PostAppointAdd(getName(), SourceType, HouseId, AppointmentDay, getRemark(), StartTime, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    String stateCode = object.getString("Code");
                    // Only "200" shows the message and finishes; any other code leaves the form
                    // open with no feedback.
                    if (stateCode.equals("200")) {
                        String message = object.getString("Message");
                        toast(message);
                        finish();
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
                // A transport failure only closes the dialog.
                hideDialog();
            }
        });
    }

}
