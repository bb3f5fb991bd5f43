/*
 * Shows finished viewing appointments in a RecyclerView, one row for each AppointmentBean.Data.
 * Each row shows house details, a price formatted to two decimals, and the booking user's avatar,
 * name and viewing time. Taps on the row or its phone icon go to an optional OnItemClickListener
 * as bind-time positions. This adapter has no removal method, so any change to the list passed in
 * must be followed by the caller's own notify call.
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

public class YuYueFinishAdapter extends RecyclerView.Adapter<YuYueFinishAdapter.ViewHolder> {

    /**
     * Stays null until a listener is set, and taps are dropped while it is null. It is read at
     * click time, so setting it after binding still works.
     */
    private YuYueFinishAdapter.OnItemClickListener ItemClickListener;
    private Context mContext;
    /**
     * This is the caller's list, kept by reference, and every size and row lookup goes through it.
     */
    private List<AppointmentBean.Data> mDatas;
    /**
     * The pattern always gives exactly two decimal places, so 1500 is shown as "1500.00" and
     * 1234.5 as "1234.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public YuYueFinishAdapter(Context context, List<AppointmentBean.Data> data) {
        this.mDatas = data;
        this.mContext = context;

    }

    @Override
    public YuYueFinishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, because RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yuyue_finish_list, parent, false);
        return new YuYueFinishAdapter.ViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once when the row is created and reused on every rebind.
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

        }
    }

    @Override
    public void onBindViewHolder(@NonNull YuYueFinishAdapter.ViewHolder holder, final int position) {
        AppointmentBean.Data data = mDatas.get(position);

        // The title is the lease type and compound name joined by "|", and the content line is
        // room count, area in ㎡ and region.
        holder.tvTitle.setText(data.getHourseInfo().getLeaseTypeName() + "|" + data.getHourseInfo().getCompoundName());
        holder.tvContent.setText(data.getHourseInfo().getRoomCount() + "室  " + data.getHourseInfo().getTotalArea() + "㎡  " + data.getHourseInfo().getRegion());
        // The price is wrapped in a BigDecimal before it is formatted with the two-decimal pattern
        // above.
        holder.tvSellPrice.setText(format.format(new BigDecimal(data.getHourseInfo().getSellPrice())) + "");
        holder.tvName.setText(data.getApptionUser().getUserName() + "");
        holder.tvTime.setText("约看时间：" + data.getApptionUser().getUserAtTime());
        ImageUtils.showImage3(mContext, holder.ivHead, data.getApptionUser().getAvatar());
        // Only the first house image is shown. If the image list is empty, the image view is
        // cleared instead.
        if (data.getHourseInfo().getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.imageView, data.getHourseInfo().getHourseImages().get(0));
        } else {
            // Clearing stops a recycled row from keeping the house image of the row it showed
            // before.
            Glide.with(mContext).clear(holder.imageView);
        }
        //item点击事件
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    // Reports the position captured when the row was bound, and this adapter never
                    // rebinds rows after a change on its own.
                    ItemClickListener.onItemClick(position);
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
        return mDatas.size();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPhoneClick(int position);
    }

    /**
     * Replaces any previous listener, and null turns click forwarding off.
     */
    public void setOnItemClickListener(YuYueFinishAdapter.OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }
}
