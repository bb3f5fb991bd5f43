/*
 * Shows each entry as a house summary at the top (lease type and compound, room count, area,
 * region, price and first photo) and a payment record below it (title, rent period, pay time,
 * remarks, amount and state name). The label in front of the amount is chosen by the dataType
 * string, and the agree and decline buttons appear only when the state is 0. Taps on these buttons
 * go to the registered OnItemClickListener with the row position. Because holders are recycled,
 * each bind first resets the visibility of the amount, the buttons and the remarks, and the later
 * branches then switch views on or off.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.ContinueBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ContinueAdapter extends RecyclerView.Adapter<ContinueAdapter.ViewHolder>{
    private List<ContinueBean.Data> mData;
    private Context mContext;
    /**
     * The pattern always prints two decimals: 2000 shows as 2000.00 and 12.5 as 12.50. The same
     * formatter is used for the sell price and for every amount.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public ContinueAdapter(Context context, List<ContinueBean.Data> datas) {
        this.mData = datas;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_continue_house_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The house info and the entry come from the same position. The house info fills the top
        // half of the row and the entry fills the payment half.
        ContinueBean.Data.RrarHourseInfo rrarHourseInfo = mData.get(position).getRrarHourseInfo();
        ContinueBean.Data data = mData.get(position);
        holder.tvTitle.setText(rrarHourseInfo.getLeaseTypeName()+"|"+ rrarHourseInfo.getCompoundName());
        holder.tvContent.setText(rrarHourseInfo.getRoomCount()+"室  "+rrarHourseInfo.getTotalArea()+"㎡  "+ rrarHourseInfo.getRegion());
        // The price goes through BigDecimal before formatting; for example a sell price of 3500 is
        // shown as 3500.00.
        holder.tvSellPrice.setText(""+format.format(new BigDecimal(rrarHourseInfo.getSellPrice())));
        // Only the first image is shown, and only when at least one exists; otherwise the image
        // view is cleared of the picture a recycled row showed.
        if (mData.get(position).getRrarHourseInfo().getHourseImages().size()>0){
            ImageUtils.showImage3(mContext,holder.ivItem, mData.get(position).getRrarHourseInfo().getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.ivItem);
        }

        // Amount, button and remarks visibility and the remarks text are reset first because
        // holders are recycled. The branches below only switch views on, or hide the amount for
        // type 3.
        holder.tv_Amount.setVisibility(View.VISIBLE);
        holder.tv_agree.setVisibility(View.GONE);
        holder.tv_decline.setVisibility(View.GONE);
        holder.tv_Remarks.setVisibility(View.GONE);
        holder.tv_Remarks.setText("");
        holder.tv_start_end_time.setText(data.getTitle());
        holder.tv_pay_cycle_time.setText("房租周期："+data.getStartTime()+"至"+data.getEndTime());//房租周期
        holder.tv_pay_time.setText("付款时间："+data.getPayTime());//付款时间
        // The remarks view with its prefix appears only for non-null remarks. An empty string
        // still shows the view, holding only the prefix.
        if (data.getRemarks()!= null){
            holder.tv_Remarks.setVisibility(View.VISIBLE);
            holder.tv_Remarks.setText("备注："+data.getRemarks());
        }
        // 待操作状态(0)显示同意/拒绝按钮
        if (data.getState() == 0){
            // State 0 also makes the remarks view visible when getRemarks() is null. Its text then
            // stays empty from the reset above.
            holder.tv_Remarks.setVisibility(View.VISIBLE);
            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.tv_decline.setVisibility(View.VISIBLE);
        }
        // 按数据类型显示金额：租金0，退款1，押金2，类型3不显示金额
        if (data.getDataType().equals("0")){
            // Example: dataType "0" with amount 3000 shows the rent label followed by ￥3000.00.
            // The four checks are separate ifs on exact string matches, so at most one of them
            // applies.
            holder.tv_Amount.setText("房屋租金：￥"+format.format(new BigDecimal(data.getAmount())));
        }
        if (data.getDataType().equals("1")){
            holder.tv_Amount.setText("退款金额：￥"+format.format(new BigDecimal(data.getAmount())));
        }
        if (data.getDataType().equals("2")){
            holder.tv_Amount.setText("押金：￥"+format.format(new BigDecimal(data.getAmount())));
        }
        if (data.getDataType().equals("3")){
            holder.tv_Amount.setVisibility(View.GONE);
        }
        // The state name is set on every bind, whatever the state and type.
        holder.tv_PayState.setText(data.getStateName()); //支付状态

        // Both click handlers are set again on every bind and capture this bind's position, so a
        // tap reports the position the row had when it was last bound. Nothing is sent while no
        // listener is registered.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener !=null) {
                    ItemClickListener.onAgreeClick(position);
                }
            }
        });
        holder.tv_decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener !=null){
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
     * The static holder keeps no reference to the adapter. It finds every child view once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvSellPrice;
        ImageView ivItem;
        RelativeLayout llOnclick;

        TextView tv_start_end_time;
        TextView tv_pay_cycle_time;
        TextView tv_pay_time;
        TextView tv_Amount;
        TextView tv_agree;
        TextView tv_decline;
        TextView tv_PayState;
        TextView tv_Remarks;

        RelativeLayout Rl_Amount;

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
            Rl_Amount = itemView.findViewById(R.id.Rl_Amount);
        }
    }




    /**
     * This field stays null until setOnItemClickListener is called, and agree or decline taps are
     * dropped while it is null.
     */
    private ContinueAdapter.OnItemClickListener ItemClickListener;
    /**
     * The listener receives the adapter position of the row whose agree or decline button was
     * tapped.
     */
    public interface OnItemClickListener {
        void onAgreeClick(int position);
        void onDeclineClick(int position);
    }
    public void setOnItemClickListener(ContinueAdapter.OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }
}
