/*
 * Shows one repair record that arrives in the Intent extra MyConstants.BEAN. It shows the house
 * summary and first photo, the requester's name and phone, the description and the start time. For
 * state 1 it adds a grid of thumbnails that open a full-screen preview. start stores the record,
 * and initView finds the views and reads the record back into mData. initData then fills the views
 * from mData. The progress dialog and the progress callback share one lazily built horizontal
 * ProgressDialog.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.RepairHistoryBean;
import com.example.rentinghouse.ui.adapter.MyImageListAdapter;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.UiUtils;
import com.example.rentinghouse.widget.ItemGridDecoration;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairRecordDetailsActivity extends MyActivity implements MyImageListAdapter.OnItemClickListener {
    /**
     * Always two decimal places, so a price of 1500 shows as 1500.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private ProgressDialog dialog;
    private TextView tvTitle;
    private ImageView ivItem;
    private TextView tvTime;
    private TextView tvSellPrice;
    private TextView tvContent;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvDescribe;
    private TextView tvPhone;
    private TextView tvProject1;
    private RepairHistoryBean.DataDTO mData;
    private List<String> stringList;
    /**
     * Builds the dialog on the first getDialog call and returns that same instance afterwards. The
     * user cannot cancel it, and its maximum of 100 matches the percentages set below.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(RepairRecordDetailsActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("正在上传...");
                dialog.setTitle("文件上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };
    private RecyclerView rclImages1;

    /**
     * 上传的进度监听
     */
    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplies before dividing, in long arithmetic, so small fractions don't drop to 0.
            // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // done only changes the message. The dialog is not dismissed here.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    public static void start(Context context,RepairHistoryBean.DataDTO dataDTO) {
        // A null record starts nothing.
        if (dataDTO == null) return;
        Intent intent = new Intent(context, RepairRecordDetailsActivity.class);
        intent.putExtra(MyConstants.BEAN, dataDTO);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_record_details;
    }

    @Override
    protected void initData() {
        // A record without house info leaves the house texts as laid out.
        if (mData.getHourseInfo() != null) {
            tvTitle.setText(mData.getHourseInfo().getLeaseTypeName() + "|" + mData.getHourseInfo().getCompoundName());
            tvContent.setText(mData.getHourseInfo().getRoomCount() + "室  " + mData.getHourseInfo().getTotalArea() + "㎡  " + mData.getHourseInfo().getRegion());
            // For example, a sell price of 1500 is shown as ￥1500.00.
            tvSellPrice.setText("￥" + format.format(new BigDecimal(mData.getHourseInfo().getSellPrice())));
        }
        // The first house image is loaded only when there is house info and it has at least one
        // image.
        if (mData.getHourseInfo() != null && mData.getHourseInfo().getHourseImages().size()>0) {
            ImageUtils.showImage3(getContext(), ivItem, mData.getHourseInfo().getHourseImages().get(0));
        }
        tvProject1.setText(mData.getProject1());
        if (mData.getHourseInfo() != null) {
            tvAddress.setText(mData.getHourseInfo().getRegion() + mData.getHourseInfo().getCompoundName());
        }
        tvName.setText(mData.getUserInfo().getName());
        tvPhone.setText(mData.getUserInfo().getIphone());
        tvDescribe.setText(mData.getDescribe());
        // Concatenating with "" shows whatever getStartTime returns as text.
        tvTime.setText("" + mData.getStartTime());
        // The image grid is built only for state 1 with a non-null image string. Otherwise it gets
        // no adapter and shows nothing.
        if (mData.getState()==1) {
            if (mData.getImages() != null) {
                // Splits the comma-separated paths, so "a.jpg,b.jpg" gives two entries. The result
                // is a fixed-size list that onItemClick reuses.
                stringList = Arrays.asList(mData.getImages().split(","));
                LoggerUtils.e("result" + stringList.toString());
                // 为展示文件设置布局管理器
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
                rclImages1.setLayoutManager(layoutManager);
                // 设置适配器
                MyImageListAdapter adapter = new MyImageListAdapter(getActivity(), stringList);
                // Adds 4dp spacing in the color_F4F4 color between the grid cells.
                rclImages1.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4), R.color.color_F4F4));
                rclImages1.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            }
        }

    }

    @Override
    protected void initView() {
        ivItem = findViewById(R.id.iv_item);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvContent = findViewById(R.id.tv_content);
        tvProject1 = findViewById(R.id.tv_Project1);
        tvAddress = findViewById(R.id.tv_address);
        tvName = findViewById(R.id.tv_name);
        tvDescribe = findViewById(R.id.tv_Describe);
        tvPhone = findViewById(R.id.tv_phone);
        rclImages1 = findViewById(R.id.rcl_images1);

        // Reads back the record that start stored. initData takes every value it shows from this
        // field.
        mData = getSerializable(MyConstants.BEAN);
    }

    @Override
    public void onItemClick(int position) {
        // stringList is set only where the grid adapter is created, so it is present whenever a
        // thumbnail can be tapped.
        if (stringList!=null){
            List<String> imageList = new ArrayList<>();
            for (String str : stringList) {
                // Each stored path is prefixed with UrlConfig.baseUrl to form the preview
                // addresses. The tapped position picks the image the preview opens on.
                imageList.add(UrlConfig.baseUrl+str);
            }
            LoggerUtils.e("imageList --->>  " + imageList);
            ImagePreview.getInstance().setContext(RepairRecordDetailsActivity.this).setIndex(position).setImageList(imageList).start();
        }
    }
}
