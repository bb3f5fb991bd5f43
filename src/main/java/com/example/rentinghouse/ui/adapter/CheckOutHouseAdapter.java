/*
 * Shows check-out records, each combining house data from the nested RrarHourseInfo (title, size,
 * price, first image) with fields of the record itself (period, payment time, remarks, amount,
 * state name). Each bind first hides the agree and decline buttons and the remarks. It then shows
 * the remarks when they are present, and shows both buttons only when the state is 3. The two
 * buttons report the bound position through separate callbacks on the listener set with
 * setOnItemClickListener, so the caller decides what agreeing or declining does.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.ContinueBean;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CheckOutHouseAdapter extends RecyclerView.Adapter<CheckOutHouseAdapter.ViewHolder> {

    private List<ContinueBean.Data> mData;
    private Context mContext;
    private OnItemClickListener ItemClickListener;
    private DecimalFormat format = new DecimalFormat("0.00");
    public CheckOutHouseAdapter(Context context, List<ContinueBean.Data> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public CheckOutHouseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_out_house_list, parent, false);

        return new CheckOutHouseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The nested house object is fetched once and used for the title, the content line and the
        // price. It must be non-null for these lines.
        ContinueBean.Data.RrarHourseInfo housesBean=mData.get(position).getRrarHourseInfo();
        ContinueBean.Data data= mData.get(position);
        holder.tvTitle.setText(housesBean.getLeaseTypeName() + "|" + housesBean.getCompoundName());
        // For example, 3 rooms, an area of 90 and region "R" show as "3室  90㎡  R".
        holder.tvContent.setText(housesBean.getRoomCount()+"室  "+housesBean.getTotalArea()+"㎡  "+housesBean.getRegion());
        // The price string goes through BigDecimal to two decimals, so "2800" shows "2800.00". A
        // non-numeric string throws.
        holder.tvSellPrice.setText(""+format.format(new BigDecimal(housesBean.getSellPrice())));
        // The first image is loaded when there is one. Otherwise the reused view is cleared so
        // that no earlier row's photo stays visible.
        if (mData.get(position).getRrarHourseInfo().getHourseImages().size()>0){
            ImageUtils.showImage3(mContext, holder.ivItem, mData.get(position).getRrarHourseInfo().getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.ivItem);
        }

        // Both buttons and the remarks are hidden first because views are recycled. The buttons are
        // shown again only for state 3, the remarks only when there are some.
        holder.tv_agree.setVisibility(View.GONE);
        holder.tv_decline.setVisibility(View.GONE);
        holder.tv_Remarks.setVisibility(View.GONE);
        // Both lines use the same start and end times. The first shows them bare, as "S至E". The
        // second adds the rent-period label.
        holder.tv_start_end_time.setText(data.getStartTime()+"至"+data.getEndTime());
        holder.tv_pay_cycle_time.setText("房租周期："+data.getStartTime()+"至"+data.getEndTime());
        holder.tv_pay_time.setText("付款时间："+data.getPayTime());
        // Logs the raw remarks on every bind, including when they are null.
        LoggerUtils.e("tv_Remarks --> "+data.getRemarks());
        // Only null keeps the remarks hidden. An empty string still shows the row, with just the
        // "备注：" label.
        if (data.getRemarks() != null) {
            holder.tv_Remarks.setVisibility(View.VISIBLE);
            holder.tv_Remarks.setText("备注："+data.getRemarks());
        }

        // 类型，0、房租、1、退款、2、押金
        if (data.getDataType().equals("0")){
            // Each amount label uses the same two-decimal BigDecimal formatting, so a null or
            // non-numeric amount throws for types "0" to "2".
            holder.tv_Amount.setText("房屋租金："+"￥"+format.format(new BigDecimal(data.getAmount())));
        }
        if (data.getDataType().equals("1")){
            holder.tv_Amount.setText("退款金额："+"￥"+format.format(new BigDecimal(data.getAmount())));
        }
        if (data.getDataType().equals("2")){
            holder.tv_Amount.setText("押金："+"￥"+format.format(new BigDecimal(data.getAmount())));
        }
        holder.tv_PayState.setText(data.getStateName());
        // The state is compared as an int here. Only 3 brings back the two buttons hidden above.
        if (data.getState()==3){
            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.tv_decline.setVisibility(View.VISIBLE);
        }


        // Both listeners are set again on every bind, replacing the ones from this holder's
        // previous bind, so a click reports the position of the current bind.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    ItemClickListener.onAgreeClick(position);
                }
            }
        });
        holder.tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    ItemClickListener.onDeclineClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The holder is static, so it holds no reference to the adapter; it only caches the views
     * found by id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llOnclick;
        TextView tvTitle;
        TextView tvContent;
        ImageView ivItem;

        TextView tv_start_end_time;
        TextView tv_pay_cycle_time;
        TextView tvSellPrice;

        TextView tv_Amount;

        TextView tv_agree;
        TextView tv_decline;
        TextView tv_PayState;
        TextView tv_pay_time;
        TextView tv_Remarks;


        public ViewHolder(View itemView) {
            super(itemView);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivItem = itemView.findViewById(R.id.iv_item);
            tv_start_end_time = itemView.findViewById(R.id.tv_start_end_time);
            tv_pay_cycle_time = itemView.findViewById(R.id.tv_pay_cycle_time);
            tvSellPrice = itemView.findViewById(R.id.tv_SellPrice);
            tv_Amount = itemView.findViewById(R.id.tv_Amount);
            tv_agree = itemView.findViewById(R.id.tv_agree);
            tv_decline = itemView.findViewById(R.id.tv_decline);
            tv_PayState = itemView.findViewById(R.id.tv_PayState);
            tv_pay_time = itemView.findViewById(R.id.tv_pay_time);
            tv_Remarks = itemView.findViewById(R.id.tv_Remarks);
        }
    }

    // 自定义接口，用于回调点击事件,接口在自定义的适配器中
    public interface OnItemClickListener {
        void onAgreeClick(int position);
        void onDeclineClick(int position);
    }

    // 此方法被外部调用,为上方自定义的点击事件设置监听
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.ItemClickListener = clickListener;
    }
}
