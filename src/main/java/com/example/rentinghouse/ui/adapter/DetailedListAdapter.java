/*
 * Shows partner entries with an avatar, a name and a toll amount formatted to two decimals.
 * Tapping the row container reports the row's position to the listener registered through
 * setOnItemClickListener. Every bind sets all three values from the entry at that position and
 * sets the click handler again.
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

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.PartnerListBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DetailedListAdapter extends RecyclerView.Adapter<DetailedListAdapter.ViewHolder>{
    private List<PartnerListBean.DataDTO> mDatas;
    private Context mContext;
    /**
     * The pattern always prints two decimals, for example 88.5 as 88.50 and 0 as 0.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public DetailedListAdapter(Context context, List<PartnerListBean.DataDTO> datas) {
        this.mDatas = datas;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_detailed_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mDatas.get(position).getName());
        // The toll amount goes through BigDecimal before formatting; a value of 120 shows as
        // 120.00.
        holder.tvTollAmount.setText(format.format(new BigDecimal(mDatas.get(position).getTollAmount())));
        // The avatar is requested on every bind from the entry's own avatar value, so each row
        // asks for its own image.
        ImageUtils.showImage3(mContext, holder.ivAvatar,mDatas.get(position).getAvatar());
        // The handler captures this bind's position and does nothing while no listener is set.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener !=null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder finds the avatar, the name, the amount and the clickable container once for each
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTollAmount;
        RelativeLayout llOnclick;

        public ViewHolder(View itemView) {
            super(itemView);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            ivAvatar = itemView.findViewById(R.id.iv_Avatar);
            tvName = itemView.findViewById(R.id.tv_Name);
            tvTollAmount = itemView.findViewById(R.id.tv_TollAmount);

        }
    }


    /**
     * This field is null until setOnItemClickListener is called.
     */
    private DetailedListAdapter.OnItemClickListener ItemClickListener;

    /**
     * The listener receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(DetailedListAdapter.OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

}
