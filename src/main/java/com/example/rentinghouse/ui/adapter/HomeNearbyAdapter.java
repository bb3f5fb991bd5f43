/*
 * Binds a list of nearby listings to rows of item_home_nearby_list. Each row shows labels, a
 * title, a summary line, a two-decimal price, the first image and a collection icon chosen from
 * the item's Coullection value. The adapter keeps the caller's list by reference and reads it on
 * every bind and in getItemCount, so the list must not be null. Taps on the row and on the icon go
 * to one OnItemClickListener set through setOnItemClickListener; until one is set, taps do
 * nothing.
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

public class HomeNearbyAdapter extends RecyclerView.Adapter<HomeNearbyAdapter.ViewHolder> {
    private Context mContext;
    private List<HouseLatBean.Data> mDatas;
    private OnItemClickListener ItemClickListener;
    /**
     * Shared by every bind. The pattern "0.00" always prints exactly two decimals, so a price of
     * 1234.5 becomes "1234.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    public HomeNearbyAdapter(Context context, List<HouseLatBean.Data> list) {
        mDatas = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_nearby_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HouseLatBean.Data data = mDatas.get(position);

        holder.btnLabels.setLabels(data.getSourceLabelStr());
        // Joins the two names with a bare pipe and no spaces, so "A" and "B" give "A|B".
        holder.tvTitle.setText(data.getLeaseTypeName() + "|" + data.getCompoundName());
        // Example: 2 rooms, area 89 and region R give "2室  89㎡  R", with two spaces around each
        // part.
        holder.tvContent.setText(data.getRoomCount() + "室  " + data.getTotalArea() + "㎡" + "  " + data.getRegion());
        // The sell price goes through BigDecimal before formatting, so it must be a value
        // BigDecimal accepts; otherwise the constructor throws and the bind fails.
        holder.tvSellPrice.setText("" + format.format(new BigDecimal(data.getSellPrice())));

        // Only the first image is shown. With an empty list the image view is cleared.
        if (data.getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.imageView, data.getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.imageView);
        }

        // Any Coullection value other than 0 picks the second icon. Because the icon is set on
        // every bind, a recycled row never keeps the previous item's icon.
        if (data.getAboutUser().getCoullection() == 0) {
            holder.ivCoullection.setImageResource(R.mipmap.home_shoucang);
        } else
            holder.ivCoullection.setImageResource(R.mipmap.iv_soucang_1);


        // Both click listeners capture this bind's position, so each callback receives the index
        // the row had when it was last bound.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

        holder.ivCoullection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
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
     * The field types require these ids in item_home_nearby_list to have the matching view types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llOnclick;
        ImageView imageView, ivCoullection;
        TextView tvTitle, tvContent, tvSellPrice;
        LabelsView btnLabels;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvSellPrice = view.findViewById(R.id.tv_SellPrice);
            btnLabels = view.findViewById(R.id.btnLabels);
            llOnclick = view.findViewById(R.id.rlOnclick);
            imageView = view.findViewById(R.id.iv_item);
            ivCoullection = view.findViewById(R.id.iv_Coullection);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    /**
     * onItemClick fires from the rlOnclick layout and onCoullectionClick from the collection icon;
     * both receive the bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCoullectionClick(int position);

    }
}
