/*
 * Shows orders that are not yet finished, in the same row format as the finished list, with a
 * cancel view added to each row. Row taps go to onItemClick and cancel taps go to onCancelClick,
 * on the listener set through setOnItemClickListener, and both pass the row's position. Without a
 * listener, neither tap does anything. remove lets the caller drop an order from the shared list
 * and update the rows in place.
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

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @包名: com.example.rentinghouse.ui.adapter
 */
public class OrderNotAdapter extends RecyclerView.Adapter<OrderNotAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderBean.Data> mData;

    /**
     * The pattern "0.00" always prints two decimals: 1500 becomes "1500.00" and 99.5 becomes
     * "99.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    private OnItemClickListener ItemClickListener;

    public OrderNotAdapter(Context mContext, List<OrderBean.Data> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llOnclick;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSellPrice;
        TextView tvCancel;
        ImageView ivItem;

        public ViewHolder(View view) {
            super(view);
            llOnclick = view.findViewById(R.id.rlOnclick);
            tvTitle = view.findViewById(R.id.tv_title);
            tvCancel = view.findViewById(R.id.tv_cancel);
            tvContent = view.findViewById(R.id.tv_content);
            tvSellPrice = view.findViewById(R.id.tv_SellPrice);
            ivItem = view.findViewById(R.id.iv_item);
        }
    }

    public void setOnItemClickListener(OrderNotAdapter.OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onCancelClick(int position);
    }

    /**
     * position must be a valid index, since the list remove throws for one outside it.
     * notifyItemRemoved animates the row out, and notifyItemRangeChanged then rebinds every later
     * row so its listeners capture its new position. For example, with 5 orders, remove(1) leaves
     * 4 and rebinds positions 1 to 3.
     */
    public void remove(int position) {
        // 移除对应的数据
        mData.remove(position);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }


    @Override
    public OrderNotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_not_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean.Data itemData = mData.get(position);

        // The title is the lease type name and the compound name joined by "|". The content reads,
        // for example, "2室  85㎡  " followed by the region.
        holder.tvTitle.setText(itemData.getLeaseTypeName() + "|" + itemData.getCompoundName());
        holder.tvContent.setText(itemData.getRoomCount() + "室" + "  " + itemData.getTotalArea() + "㎡" + "  " + itemData.getRegion());
        // The sell price is wrapped in a BigDecimal and then formatted with two decimals.
        holder.tvSellPrice.setText( "" + format.format(new BigDecimal(itemData.getSellPrice())));

        // Only the first image is shown. An empty list clears the image view.
        if (mData.get(position).getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.ivItem, mData.get(position).getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.ivItem);
        }

        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

        // The cancel view has its own listener, separate from the row's, and it reports the same
        // captured position.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) {
                    ItemClickListener.onCancelClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


}
