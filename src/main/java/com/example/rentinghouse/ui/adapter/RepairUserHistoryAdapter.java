/*
 * Binds the same RepairHistoryBean.DataDTO fields as RepairHistoryAdapter (user name, order
 * number, Project1, Finish) but inflates item_repair_history_user_list for each row. ViewHolder
 * resolves the views once per row, and onBindViewHolder writes them from the list passed to the
 * constructor, held by reference. Taps on rlOnclick reach the listener given to
 * setOnItemClickListener as the bound index, and the caller looks up the item itself. Each item
 * needs a non-null getUserInfo().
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

public class RepairUserHistoryAdapter extends RecyclerView.Adapter<RepairUserHistoryAdapter.ViewHolder> {

    private List<RepairHistoryBean.DataDTO> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    public RepairUserHistoryAdapter(Context context,
                                List<RepairHistoryBean.DataDTO> datas) {
        mDatas = datas;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName,tvOrderRepair,tvProject1,tvFinish;

        LinearLayout llOnclick;
        public ViewHolder(View itemView) {
            super(itemView);
            // Here too the rlOnclick view must be a LinearLayout in this layout, or the assignment
            // throws ClassCastException.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_history_user_list, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        // The "" prefix makes every value a String, which keeps numeric getters off the
        // setText(int) resource-id overload and shows null as "null".
        holder.tvName.setText(""+mDatas.get(position).getUserInfo().getName());
        holder.tvOrderRepair.setText(""+mDatas.get(position).getOrderNum());
        holder.tvProject1.setText(""+mDatas.get(position).getProject1());
        holder.tvFinish.setText(""+mDatas.get(position).getFinish());
        // A fresh listener is set on each bind, so a reused row always reports the index it
        // currently shows.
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
        // Zero rows for an empty list; a null list throws NullPointerException.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
