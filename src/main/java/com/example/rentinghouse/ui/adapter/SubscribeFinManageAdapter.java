/*
 * Shows AppointmentBean.Data records in item_subscribe_fin_manage_list rows: a house summary, sell
 * price and house image, plus the appointing user's avatar, name and viewing time. Images load
 * through ImageUtils.showImage3, and Glide clears the house image when an item has none. Row taps
 * and phone-icon taps go to separate callbacks of one listener, each with the bound index. remove
 * deletes an item from the shared list and notifies the RecyclerView so that later rows rebind
 * with their new indices.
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
import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.AppointmentBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

public class SubscribeFinManageAdapter extends RecyclerView.Adapter<SubscribeFinManageAdapter.ViewHolder> {

    private List<AppointmentBean.Data> mData;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    public SubscribeFinManageAdapter(Context context,
                                     List<AppointmentBean.Data> datas) {
        mData = datas;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvContent, tvSellPrice, tvTime,tvName;

        ImageView imageView,ivPhone;

        RelativeLayout llOnclick;

        LabelsView btnLabels;

        ImageView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSellPrice = itemView.findViewById(R.id.tv_SellPrice);
            btnLabels = itemView.findViewById(R.id.btnLabels);
            tvTime = itemView.findViewById(R.id.tv_time);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
            imageView = itemView.findViewById(R.id.iv_item);
            ivPhone = itemView.findViewById(R.id.iv_phone);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_fin_manage_list, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Takes an index in 0..size-1; other values make List.remove throw IndexOutOfBoundsException.
     * The caller's list shrinks too, because mData is that same object. Example: with 5 items,
     * remove(2) leaves 4, notifyItemRemoved(2) closes the gap, and notifyItemRangeChanged(2, 2)
     * rebinds rows 2 and 3 so their listeners carry those indices instead of the old 3 and 4.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        AppointmentBean.Data item = mData.get(position);
        // getHourseInfo() must be non-null. Lease type A and compound B give the title "A|B". The
        // content line follows, so 2 rooms of 80 in region R read "2室  80㎡  R".
        holder.tvTitle.setText(mData.get(position).getHourseInfo().getLeaseTypeName() + "|" +mData.get(position).getHourseInfo().getCompoundName());
        holder.tvContent.setText(mData.get(position).getHourseInfo().getRoomCount() + "室  " + mData.get(position).getHourseInfo().getTotalArea()+ "㎡" + "  "+mData.get(position).getHourseInfo().getRegion());
        holder.tvSellPrice.setText(""+mData.get(position).getHourseInfo().getSellPrice());
        // The appointment user's avatar goes to iv_head and the first house image to iv_item; an
        // empty image list clears iv_item.
        ImageUtils.showImage3(mContext, holder.ivHead, item.getApptionUser().getAvatar());
        // getHourseImages() must be non-null. Clearing the view on an empty list keeps a reused
        // row from still showing the previous item's image.
        if (item.getHourseInfo().getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.imageView, item.getHourseInfo().getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.imageView);
        }
        holder.tvName.setText(""+mData.get(position).getApptionUser().getUserName());
        // 约看时间： labels the appointment viewing time. getApptionUser() must be non-null, as the
        // avatar load above already requires.
        holder.tvTime.setText("约看时间：" + mData.get(position).getApptionUser().getUserAtTime());

        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ItemClickListener != null){
                    ItemClickListener.onItemClick(position);
                }
            }
        });
        // Phone-icon taps go to onPhoneClick, separate from the row tap. The listener gets only
        // the index and must look up the item, for example its user, itself.
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ItemClickListener != null){
                    ItemClickListener.onPhoneClick(position);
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

        void onPhoneClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }
}
