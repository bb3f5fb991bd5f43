/*
 * Lists houses as rows showing labels, the lease type and compound, room count, area and region, a
 * two-decimal price, the first photo and a favourite icon. The icon is chosen by the entry's
 * aboutUser coullection flag. Taps on the row or on the icon send the row's position to the
 * registered listener through separate callbacks. The icon is read from the data on every bind, so
 * a changed favourite shows only after the data is updated and the row is bound again.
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

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class HomeLatAdapter extends RecyclerView.Adapter<HomeLatAdapter.ViewHolder>{
    private List<HouseLatBean.Data> mDatas;
    private Context mContext;
    /**
     * The pattern always prints two decimals; a price of 2500 is shown as 2500.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public HomeLatAdapter(Context context, List<HouseLatBean.Data> datas) {
        this.mDatas = datas;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_nearby_lat_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HouseLatBean.Data data = mDatas.get(position);
        // The labels are set from this row's source label data on every bind.
        holder.btnLabels.setLabels(data.getSourceLabelStr());
        holder.tvTitle.setText(data.getLeaseTypeName()+"|"+data.getCompoundName());
        holder.tvContent.setText(data.getRoomCount()+"室  "+data.getTotalArea()+"㎡  "+data.getRegion());
        holder.tvSellPrice.setText(""+format.format(new BigDecimal(data.getSellPrice())));
        // Only the first photo is shown. When the list is empty, Glide's clear cancels any pending
        // load into the view and removes its image, so a recycled row does not keep the previous
        // house's photo.
        if(data.getHourseImages().size()>0){
            ImageUtils.showImage3(mContext,holder.imageView,data.getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.imageView);
        }

        // A flag of 0 shows the home_shoucang icon and any other value shows iv_soucang_1. Both
        // branches set an image, so a recycled holder always gets the icon that matches its entry.
        if (mDatas.get(position).getAboutUser().getCoullection() == 0) {
            holder.ivCoullection.setImageResource(R.mipmap.home_shoucang);
        } else {
            holder.ivCoullection.setImageResource(R.mipmap.iv_soucang_1);
        }


        // The row tap and the icon tap each capture this bind's position and do nothing while no
        // listener is set.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener !=null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
        // The icon tap only reports the position; the icon itself does not change here.
        holder.ivCoullection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener !=null){
                    ItemClickListener.onCoullectionClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder finds every child view once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView imageView;
        TextView tvSellPrice;
        LabelsView btnLabels;
        ImageView ivCoullection;
        RelativeLayout llOnclick;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSellPrice = itemView.findViewById(R.id.tv_SellPrice);
            btnLabels = itemView.findViewById(R.id.btnLabels);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            imageView = itemView.findViewById(R.id.iv_item);
            ivCoullection = itemView.findViewById(R.id.iv_Coullection);

        }
    }



    /**
     * This field stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener ItemClickListener;

    /**
     * The adapter calls onItemClick for a tap on the row container and onCoullectionClick for a
     * tap on the favourite icon, both with the adapter position.
     */
    public interface OnItemClickListener {
        void onCoullectionClick(int position);
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;

    }

}
