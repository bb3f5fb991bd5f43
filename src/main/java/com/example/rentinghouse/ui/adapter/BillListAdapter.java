/*
 * Binds bill records to rows showing a title, rent period, payment time, remarks, an amount and a
 * state name, plus one action button per row. Each bind first makes the amount row visible again.
 * The data type then picks the amount label (rent, refund or deposit) or hides the amount row for
 * type "3". The pay state and the state then decide whether the button is hidden, reads "支付" or
 * reads "签约". Button clicks go to the listener set through setOnItemClickListener, carrying the
 * bound position.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.BillDetailsBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.ViewHolder> {
    private List<BillDetailsBean.DataDTO> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;
    /**
     * One formatter shared by all rows that always prints two decimals. For example, "1500"
     * becomes "1500.00" and "99.5" becomes "99.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    public BillListAdapter(Context context, List<BillDetailsBean.DataDTO> datas) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * 第一步：在onCreateViewHolder方法中定义和引入item布局文件
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_bill_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * 第二步：在onBindViewHolder方法中获取item布局中的控件，最后绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        BillDetailsBean.DataDTO bill=mDatas.get(position);

        holder.tvTitle.setText(bill.getTitle());
        holder.tv_start_end_time.setText("房租周期："+bill.getStartTime()+" 至 "+bill.getEndTime());
        holder.tv_pay_time.setText("付款时间："+bill.getPayTime());
        holder.tv_Remarks.setText("备注："+bill.getRemarks());
        // The amount row and its text are made visible first because rows are recycled, and type
        // "3" or state "6" may have hidden them on an earlier bind.
        holder.Rl_Amount.setVisibility(View.VISIBLE);
        holder.tv_Amount.setVisibility(View.VISIBLE);
        // 类型，0、房租、1、退款、2、押金、3、签约
        if (bill.getDataType().equals("0")){
            // The amount string is parsed with BigDecimal before formatting. A non-numeric string
            // throws NumberFormatException and a null one throws NullPointerException, so types
            // "0" to "2" need a numeric amount.
            holder.tv_Amount.setText("房屋租金："+"￥"+format.format(new BigDecimal(bill.getAmount())));
        }
        if (bill.getDataType().equals("1")){
            holder.tv_Amount.setText("退款金额："+"￥"+format.format(new BigDecimal(bill.getAmount())));
        }
        if (bill.getDataType().equals("2")){
            holder.tv_Amount.setText("押金："+"￥"+format.format(new BigDecimal(bill.getAmount())));
        }
        if (bill.getDataType().equals("3")){
            // For type "3", tv_Amount is not rewritten, but the whole amount row is hidden, so its
            // old text is not seen.
            holder.Rl_Amount.setVisibility(View.GONE);
        }
        holder.tv_State.setText(bill.getStateName());
        // These are separate ifs, not else-ifs, so a later match overrides an earlier one. With
        // pay state "1" and state "6", the button first reads "支付" and then "签约".
        if (bill.getPayState().equals("1")){
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_pay.setText("支付");
        }
        if (bill.getPayState().equals("0")){
            holder.tv_pay.setVisibility(View.GONE);
        }
        // State "6" overrides the type handling above. It shows the amount row again but hides the
        // amount text inside it, and forces the button visible with the signing label.
        if (bill.getState().equals("6")){
            holder.Rl_Amount.setVisibility(View.VISIBLE);
            holder.tv_pay.setVisibility(View.VISIBLE);
            holder.tv_Amount.setVisibility(View.GONE);
            holder.tv_pay.setText("签约");
        }
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    // The position captured at bind time is passed, not the holder's current
                    // adapter position, so the index is the one the row had when last bound.
                    ItemClickListener.onItemPayClick(position);
                }
            }
        });

    }

    /**
     * 第三步：返回列表长度
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * 第四步：自定义ViewHolder（需要继承RecyclerView.ViewHolder）
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tv_State;
        TextView tv_start_end_time;
        TextView tv_pay_time;
        TextView tv_Remarks;
        TextView tv_Amount;
        TextView tv_pay;
        RelativeLayout Rl_Amount;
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
            Rl_Amount = itemView.findViewById(R.id.Rl_Amount);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
        }
    }
    // 自定义接口，用于回调点击事件,接口在自定义的适配器中
    public interface OnItemClickListener {
        void onItemPayClick(int position);
    }

    // 此方法被外部调用,为上方自定义的点击事件设置监听
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.ItemClickListener = clickListener;
    }

}
