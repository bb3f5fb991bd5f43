/*
 * Shows a list of RentRegisterBean.Data records in a RecyclerView, one item_rent_list row per
 * record, with each field copied as text into its own TextView. The caller builds the adapter with
 * a Context and the list, then may register an OnItemClickListener. onCreateViewHolder inflates a
 * row and ViewHolder looks up its views once; onBindViewHolder then fills them for an index and
 * wires the row tap. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.RentRegisterBean;

import java.text.DecimalFormat;
import java.util.List;

public class RentRegisterListAdapter extends RecyclerView.Adapter<RentRegisterListAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy. A null list makes getItemCount throw
     * NullPointerException.
     */
    private List<RentRegisterBean.Data> mData;
    private Context mContext;
    private DecimalFormat format = new DecimalFormat("0.00");
    private OnItemClickListener ItemClickListener;

    public RentRegisterListAdapter(Context context,
                                 List<RentRegisterBean.Data> datas) {
        mData = datas;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tv_StateName,  tv_ApTime,tv_Position,tv_Furnishings,tv_Price
                ,tv_TrimType,tv_LeaseTerm,tv_Phone,tv_CreateTime,tv_Describe,tv_Name;

        RelativeLayout llOnclick;
        /**
         * Resolves each view that onBindViewHolder sets, once per inflated row, so binding only
         * calls setText. Each id must exist in item_rent_list, or the matching setText throws
         * NullPointerException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_Name);
            tv_StateName = itemView.findViewById(R.id.tv_StateName);
            tv_ApTime = itemView.findViewById(R.id.tv_ApTime);
            tv_Position = itemView.findViewById(R.id.tv_Position);
            tv_Price = itemView.findViewById(R.id.tv_Price);
            tv_Furnishings = itemView.findViewById(R.id.tv_Furnishings);
            tv_TrimType = itemView.findViewById(R.id.tv_TrimType);
            tv_LeaseTerm = itemView.findViewById(R.id.tv_LeaseTerm);
            tv_Phone = itemView.findViewById(R.id.tv_Phone);
            tv_CreateTime = itemView.findViewById(R.id.tv_CreateTime);
            tv_Describe = itemView.findViewById(R.id.tv_Describe);
        }
    }

    /**
     * Passing null turns taps into no-ops, since the click handler checks for null on each tap.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_list, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 int position) {
        holder.tvName.setText(mData.get(position).getName());
        holder.tv_StateName.setText(mData.get(position).getStateName());
        holder.tv_ApTime.setText(mData.get(position).getApTime());
        holder.tv_Position.setText(mData.get(position).getPosition());
        holder.tv_Furnishings.setText(mData.get(position).getFurnishings());
        holder.tv_Price.setText(mData.get(position).getPrice());
        holder.tv_TrimType.setText(mData.get(position).getTrimType());
        holder.tv_LeaseTerm.setText(mData.get(position).getLeaseTerm());
        holder.tv_Phone.setText(mData.get(position).getPhone());
        holder.tv_CreateTime.setText(mData.get(position).getCreateTime());
        // Prefixes the description with the label 备注： ("Remark:"). A null description shows as the
        // text "null" after the label.
        holder.tv_Describe.setText("备注："+mData.get(position).getDescribe());
        // The row layout has no rlOnclick view, so taps are taken on the whole row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index this row was bound at. The listener is rebuilt on each
                // bind, so it stays current only while the adapter is notified of list changes.
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
