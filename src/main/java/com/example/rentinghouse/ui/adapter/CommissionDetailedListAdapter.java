/*
 * Fills a RecyclerView with commission entries: onCreateViewHolder inflates one row layout, the
 * ViewHolder looks up its four text views once, and onBindViewHolder copies the state, pay type,
 * amount and day of the entry at that position into them. The adapter keeps the list passed to its
 * constructor by reference, so both the row count and the bound values come from whatever that
 * list holds when the RecyclerView asks for them.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.CommissionBean;

import java.util.List;

public class CommissionDetailedListAdapter extends RecyclerView.Adapter<CommissionDetailedListAdapter.ViewHolder>{
    private List<CommissionBean.DataDTO> mDatas;
    private Context mContext;

    public CommissionDetailedListAdapter(Context context, List<CommissionBean.DataDTO> datas) {
        this.mDatas = datas;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_commission_detailed_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All four fields are read from the entry at this position on every bind, so a recycled
        // holder has all of its texts overwritten and keeps nothing from the row it showed before.
        holder.tvState.setText(mDatas.get(position).getState());
        holder.tvTitle.setText(mDatas.get(position).getPayType());
        holder.tvMoney.setText(mDatas.get(position).getAmount());//金额
        holder.tvDateDay.setText(mDatas.get(position).getDateDay());//日期

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDateDay;
        TextView tvMoney;
        TextView tvState;

        /**
         * The four text views are found once for each inflated row, so binding does not search the
         * view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDateDay = itemView.findViewById(R.id.tv_DateDay);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvState = itemView.findViewById(R.id.tv_State);

        }
    }


    private OnItemClickListener ItemClickListener;


    public interface OnItemClickListener {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;

    }

}
