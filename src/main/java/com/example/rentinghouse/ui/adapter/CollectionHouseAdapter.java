/*
 * Lists houses with labels, a title, size, price and first image. Each row has a click area and a
 * delete icon, and both report the bound position to the listener set with setOnItemClickListener.
 * Nothing is removed by a click itself. The caller calls remove to drop one entry with an
 * animation, or removes to clear all entries. Both work on the same list object passed to the
 * constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CollectionHouseAdapter extends RecyclerView.Adapter<CollectionHouseAdapter.ViewHolder> {

    private List<HouseLatBean.Data> mData;
    private Context mContext;
    private OnItemClickListener ItemClickListener;
    private DecimalFormat format = new DecimalFormat("0.00");
    public CollectionHouseAdapter(Context context, List<HouseLatBean.Data> mData) {
        this.mData = mData;
        this.mContext = context;
    }
    @Override
    public CollectionHouseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_house_list, parent, false);

        return new CollectionHouseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HouseLatBean.Data data=mData.get(position);
        // The labels are set on every bind, so a reused row shows this house's labels instead of
        // an earlier row's.
        holder.btnLabels.setLabels(data.getSourceLabelStr());
        holder.tvTitle.setText(data.getLeaseTypeName() + "|" + data.getCompoundName());
        holder.tvContent.setText(data.getRoomCount()+"室  "+data.getTotalArea()+"㎡  "+data.getRegion());
        // The price string is parsed through BigDecimal to two decimals, so "4500" shows
        // "4500.00". A non-numeric string throws.
        holder.tvSellPrice.setText(""+format.format(new BigDecimal(data.getSellPrice())));
        if (mData.get(position).getHourseImages().size()>0){
            ImageUtils.showImage3(mContext, holder.imageView, mData.get(position).getHourseImages().get(0));
        } else {
            // With no images, clearing the reused view cancels any pending Glide load and removes
            // the old picture.
            Glide.with(mContext).clear(holder.imageView);
        }
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    ItemClickListener.onItemClick(position);
                }
            }
        });
        // The delete icon only reports the position. The row goes away only if the listener then
        // calls remove.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    ItemClickListener.onDeleteClick(position);
                }
            }
        });
    }
    public void remove(int position) {//删除list数据中指定的某一项，notifyItemRemoved将删除该条目的动画展示给用户
        // This removes the entry from the caller's list too, because the adapter keeps that same
        // list object.
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one still hold click listeners with their old bind-time
        // positions, so they are rebound. For example, with 5 items, removing position 1 leaves 4,
        // and the range (1, 3) rebinds positions 1 to 3 so their callbacks report the shifted
        // indices.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void removes() {//清空list数据并刷新列表
        // Empties the shared list, and a full refresh then removes every row, since getItemCount
        // returns 0.
        mData.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llOnclick;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSellPrice;
        LabelsView btnLabels;
        ImageView imageView;
        ImageView ivDelete;
        public ViewHolder(View itemView) {
            super(itemView);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSellPrice = itemView.findViewById(R.id.tv_SellPrice);
            btnLabels = itemView.findViewById(R.id.btnLabels);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            imageView = itemView.findViewById(R.id.iv_item);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    // 自定义接口，用于回调点击事件,接口在自定义的适配器中
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    // 此方法被外部调用,为上方自定义的点击事件设置监听
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.ItemClickListener = clickListener;
    }
}
