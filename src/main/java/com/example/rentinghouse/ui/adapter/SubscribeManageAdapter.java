/*
 * Shows a list of viewing appointments in a RecyclerView, with one row for each
 * AppointmentBean.Data. Each row shows the house summary, the booking user's avatar and name, and
 * the viewing time. Taps on a row, its cancel text or its phone icon go to one OnItemClickListener
 * as the list position. The adapter works on the list passed to its constructor, so remove()
 * changes that list and notifies the view, while changes made elsewhere need their own notify
 * call.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.AppointmentBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

public class SubscribeManageAdapter extends RecyclerView.Adapter<SubscribeManageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list, held by reference rather than copied, and getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<AppointmentBean.Data> mData;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     * Each click reads this field when it fires, so a listener set after binding still receives
     * taps.
     */
    private SubscribeManageAdapter.OnItemClickListener ItemClickListener;

    public SubscribeManageAdapter(Context context, List<AppointmentBean.Data> data) {
        this.mData = data;
        this.mContext = context;

    }

    @Override
    public SubscribeManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent
        // still supplies its layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_manage_list, parent, false);
        return new SubscribeManageAdapter.ViewHolder(view);
    }

    /**
     * Looks up every row view once when the row is created, so rebinding a recycled row does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvContent;
        TextView tvSellPrice;
        LabelsView btnLabels;
        TextView tvTime;
        RelativeLayout llOnclick;
        TextView tvName;
        ImageView ivHead;
        ImageView imageView;
        ImageView ivPhone;
        TextView tvCancel;

        public ViewHolder(@NonNull View itemView) {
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
            tvCancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    //删除数据
    public void remove(int position) {
        // position must be between 0 and size()-1, because List.remove throws for an index outside
        // that range.
        mData.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one, so that their click listeners capture the new
        // positions. For example, removing index 1 from 5 items leaves 4, so rows 1 to 3 are
        // rebound.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeManageAdapter.ViewHolder holder, final int position) {
        AppointmentBean.Data data = mData.get(position);

        // Builds text such as "整租|Garden Court" from the lease type and compound name, and the
        // next line builds room count, area and region separated by double spaces.
        holder.tvTitle.setText(data.getHourseInfo().getLeaseTypeName() + "|" + data.getHourseInfo().getCompoundName());
        holder.tvContent.setText(data.getHourseInfo().getRoomCount() + "室  " + data.getHourseInfo().getTotalArea() + "㎡  " + data.getHourseInfo().getRegion());
        // The price is shown as its plain string form, with no fixed number of decimals.
        holder.tvSellPrice.setText(data.getHourseInfo().getSellPrice() + "");

        // The user's avatar goes to iv_head and the first house image to iv_item; an empty image
        // list clears iv_item.
        ImageUtils.showImage3(mContext, holder.ivHead, data.getApptionUser().getAvatar());
        if (data.getHourseInfo().getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.imageView, data.getHourseInfo().getHourseImages().get(0));
        } else {
            // Rows are recycled, so without this clear a house image from an earlier row would
            // stay visible.
            Glide.with(mContext).clear(holder.imageView);
        }
        holder.tvName.setText(data.getApptionUser().getUserName() + "");
        holder.tvTime.setText("约看时间：" + data.getApptionUser().getUserAtTime());

        //item
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time, and remove() keeps it correct by
                // rebinding the later rows.
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onCancelClick(position);
                }
            }
        });

        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onPhoneClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCancelClick(int position);

        void onPhoneClick(int position);
    }

    /**
     * Replaces any earlier listener, and passing null turns click handling off.
     */
    public void setOnItemClickListener(SubscribeManageAdapter.OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }
}
