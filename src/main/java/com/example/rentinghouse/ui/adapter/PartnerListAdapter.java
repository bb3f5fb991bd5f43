/*
 * Shows partners as rows with an avatar, a name and a toll amount shown with two decimals. Each
 * bind reads the entry at that position from the list, which is held by reference. A tap on a row
 * goes, with that position, to the listener set through setOnItemClickListener; with no listener
 * set, taps are ignored.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.PartnerListBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @包名: com.example.rentinghouse.ui.adapter
 */
public class PartnerListAdapter extends RecyclerView.Adapter<PartnerListAdapter.ViewHolder> {

    private Context mContext;
    private List<PartnerListBean.DataDTO> mDatas;
    private PartnerListAdapter.OnItemClickListener ItemClickListener;
    /**
     * The pattern "0.00" always prints two decimals: 300 becomes "300.00" and 12.5 becomes
     * "12.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public PartnerListAdapter(Context mContext, List<PartnerListBean.DataDTO> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    /**
     * Caches the avatar, name and amount views, plus the clickable RelativeLayout with id
     * rlOnclick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        RelativeLayout llOnclick;
        TextView tvName;
        TextView tvTollAmount;

        public ViewHolder(View view) {
            super(view);
            llOnclick = view.findViewById(R.id.rlOnclick);
            ivAvatar = view.findViewById(R.id.iv_Avatar);
            tvName = view.findViewById(R.id.tv_Name);
            tvTollAmount = view.findViewById(R.id.tv_TollAmount);
        }
    }

    public void setOnItemClickListener(PartnerListAdapter.OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public PartnerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_owners_list, parent, false);
        return new PartnerListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartnerListAdapter.ViewHolder holder, final int position) {

        holder.tvName.setText(mDatas.get(position).getName());
        // The toll amount is wrapped in a BigDecimal and then formatted with the two-decimal
        // pattern above.
        holder.tvTollAmount.setText(format.format(new BigDecimal(mDatas.get(position).getTollAmount())));
        // The avatar is loaded through ImageUtils.showImage3, the same helper the other list
        // adapters use.
        ImageUtils.showImage3(mContext,holder.ivAvatar,mDatas.get(position).getAvatar());

        // A new listener is attached on every bind, and it captures the position passed to this
        // bind.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
