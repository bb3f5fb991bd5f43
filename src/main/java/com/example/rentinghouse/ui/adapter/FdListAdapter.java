/*
 * Shows bill entries, each with a title, a rent period, a pay time, remarks, an amount and a state
 * name. The label in front of the amount follows the dataType string: "0" for rent, "1" for refund
 * and "2" for deposit, each shown with two decimals. A tap on the pay view sends the row's
 * position to the listener registered through setOnItemClickListener.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.BillDetailsBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class FdListAdapter extends RecyclerView.Adapter<FdListAdapter.ViewHolder>{
    private List<BillDetailsBean.DataDTO> mDatas;
    private Context mContext;
    /**
     * The pattern always prints two decimals, so 1800 is shown as 1800.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public FdListAdapter(Context context, List<BillDetailsBean.DataDTO> datas) {
        this.mDatas = datas;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_bill_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The entry is read once and reused for every field of this row.
        BillDetailsBean.DataDTO bill = mDatas.get(position);
        holder.tvTitle.setText(bill.getTitle());
        // The period is written as the start time and end time joined by the word for "to".
        holder.tv_start_end_time.setText("房租周期："+bill.getStartTime()+" 至 "+bill.getEndTime());
        holder.tv_pay_time.setText("付款时间："+bill.getPayTime());
        holder.tv_Remarks.setText("备注："+bill.getRemarks());
        // Example: dataType "1" with amount 200 shows the refund label followed by ￥200.00. The
        // three checks are separate exact string matches, so at most one of them sets the text.
        if (bill.getDataType().equals("0")){
            holder.tv_Amount.setText("房屋租金：￥"+format.format(new BigDecimal(bill.getAmount())));
        }
        if (bill.getDataType().equals("1")){
            holder.tv_Amount.setText("退款金额：￥"+format.format(new BigDecimal(bill.getAmount())));
        }
        if (bill.getDataType().equals("2")){
            holder.tv_Amount.setText("押金：￥"+format.format(new BigDecimal(bill.getAmount())));
        }

        holder.tv_State.setText(bill.getStateName());

        // The handler captures this bind's position and is set again on every bind. Nothing
        // happens while no listener is registered.
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener !=null) {
                    ItemClickListener.onItemPayClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder finds every text view and the container once for each inflated row, so binding
     * does not search the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tv_State;
        TextView tv_start_end_time;
        TextView tv_pay_time;
        TextView tv_Remarks;
        TextView tv_Amount;
        TextView tv_pay;
        LinearLayout llOnclick;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_State = itemView.findViewById(R.id.tv_State);
            tv_start_end_time = itemView.findViewById(R.id.tv_start_end_time);
            tv_pay_time = itemView.findViewById(R.id.tv_pay_time);
            tv_Remarks = itemView.findViewById(R.id.tv_Remarks);
            tv_Amount = itemView.findViewById(R.id.tv_Amount);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            llOnclick = itemView.findViewById(R.id.rlOnclick);

        }
    }


    /**
     * This field stays null until setOnItemClickListener is called, and pay taps are dropped while
     * it is null.
     */
    private FdListAdapter.OnItemClickListener ItemClickListener;

    /**
     * The listener receives the adapter position of the row whose pay view was tapped.
     */
    public interface OnItemClickListener {
        void onItemPayClick(int position);
    }

    public void setOnItemClickListener(FdListAdapter.OnItemClickListener listener) {
        this.ItemClickListener = listener;

    }
}
