/*
 * Shows RepairHistoryBean.DataDTO items in item_repair_history_list rows, with the user's name,
 * order number, Project1 value and Finish value as text. ViewHolder finds the views once per
 * inflated row. onBindViewHolder fills them from the list held by reference and reports taps on
 * the rlOnclick layout, by index, to the listener set through setOnItemClickListener. Each item's
 * getUserInfo() must be non-null, or binding throws NullPointerException.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.RepairHistoryBean;

import java.util.List;

public class RepairHistoryAdapter extends RecyclerView.Adapter<RepairHistoryAdapter.ViewHolder> {

    private List<RepairHistoryBean.DataDTO> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    public RepairHistoryAdapter(Context context,
                             List<RepairHistoryBean.DataDTO> datas) {
        mDatas = datas;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName,tvOrderRepair,tvProject1,tvFinish;

        LinearLayout llOnclick;
        public ViewHolder(View itemView) {
            super(itemView);
            // The rlOnclick id must name a LinearLayout in this layout, or the assignment throws
            // ClassCastException.
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            tvName=itemView.findViewById(R.id.tv_Name);
            tvProject1=itemView.findViewById(R.id.tv_Project1);
            tvFinish=itemView.findViewById(R.id.tv_Finish);
            tvOrderRepair=itemView.findViewById(R.id.tv_order_repair);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_history_list, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        // Concatenating with "" always hands setText a String. A numeric getter therefore can't be
        // read as a string resource id by the setText(int) overload, and null shows as the text
        // "null".
        holder.tvName.setText(""+mDatas.get(position).getUserInfo().getName());
        holder.tvOrderRepair.setText(""+mDatas.get(position).getOrderNum());
        holder.tvProject1.setText(""+mDatas.get(position).getProject1());
        holder.tvFinish.setText(""+mDatas.get(position).getFinish());
        // Taps are taken on the rlOnclick view, not the whole itemView. The index passed on is the
        // one this row was bound at.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ItemClickListener != null){
                    ItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list throws NullPointerException here.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
