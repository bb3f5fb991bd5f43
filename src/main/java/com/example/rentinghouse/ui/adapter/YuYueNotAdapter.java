/*
 * Shows pending viewing appointments in a RecyclerView, one row for each AppointmentBean.Data.
 * Each row shows house details, a price formatted to two decimals, and the booking user's avatar,
 * name and viewing time. Taps on the row, the cancel text or the phone icon go to an
 * OnItemClickListener as list positions. remove() lets the caller drop a row, for example after a
 * cancel, by editing the shared list and notifying the view in one step.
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class YuYueNotAdapter extends RecyclerView.Adapter<YuYueNotAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and each tap checks it at click time and
     * does nothing while it is null.
     */
    private YuYueNotAdapter.OnItemClickListener ItemClickListener;
    private Context mContext;
    /**
     * This is the list the caller passed in, not a copy, so the caller's own edits to it need a
     * matching notify call.
     */
    private List<AppointmentBean.Data> mData;
    /**
     * The pattern gives exactly two decimals, so a price of 800 shows as "800.00".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public YuYueNotAdapter(Context context, List<AppointmentBean.Data> data) {
        this.mData = data;
        this.mContext = context;

    }

    @Override
    public YuYueNotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, because RecyclerView must add the row itself while the parent
        // supplies its layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yuyue_not_list, parent, false);
        return new YuYueNotAdapter.ViewHolder(view);
    }

    /**
     * Caches the row's views from a single findViewById pass when the row is created, so rebinding
     * only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivItem;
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
        // position must be a valid index, because List.remove throws otherwise, and the list
        // shrinks before the notices are sent.
        mData.remove(position);
        notifyItemRemoved(position);
        // The rows after the removed one are rebound so their click listeners capture the shifted
        // indexes. For example, removing index 2 of 6 leaves 5 items, so indexes 2 to 4 are
        // rebound.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public void onBindViewHolder(@NonNull YuYueNotAdapter.ViewHolder holder, final int position) {
        AppointmentBean.Data data = mData.get(position);

        // The title joins the lease type and compound name with "|", and the content line is
        // rooms, area in ㎡ and region.
        holder.tvTitle.setText(data.getHourseInfo().getLeaseTypeName() + "|" + data.getHourseInfo().getCompoundName());
        holder.tvContent.setText(data.getHourseInfo().getRoomCount() + "室  " + data.getHourseInfo().getTotalArea() + "㎡  " + data.getHourseInfo().getRegion());
        // The price is converted to a BigDecimal and then formatted with two decimals.
        holder.tvSellPrice.setText(format.format(new BigDecimal(data.getHourseInfo().getSellPrice())) + "");
        ImageUtils.showImage3(mContext, holder.ivHead, data.getApptionUser().getAvatar());
        // Only the first house image is shown. If the image list is empty, the image view is
        // cleared instead.
        if (data.getHourseInfo().getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.imageView, data.getHourseInfo().getHourseImages().get(0));
        } else {
            // Recycled rows would otherwise keep the previous row's house image.
            Glide.with(mContext).clear(holder.imageView);
        }
        holder.tvName.setText(data.getApptionUser().getUserName() + "");
        holder.tvTime.setText("约看时间：" + data.getApptionUser().getUserAtTime());

        //item点击事件
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bind-time position, which remove() keeps current by rebinding the
                // rows below a removed one.
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    // Only reports the tap, and the listener decides whether to call remove()
                    // afterwards.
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
     * Replaces any earlier listener, and null disables click forwarding.
     */
    public void setOnItemClickListener(YuYueNotAdapter.OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }
}
