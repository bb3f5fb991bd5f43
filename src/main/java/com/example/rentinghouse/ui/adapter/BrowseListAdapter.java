/*
 * Lists browsed houses. Each row shows a lease-type and compound title, the room count, area and
 * region, a price with two decimals, and the first house image. The list given to the constructor
 * is kept as the same object, so removes empties the caller's list as well and refreshes the view.
 * A row click reports the bound position to the listener set with setOnItemClickListener.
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
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class BrowseListAdapter extends RecyclerView.Adapter<BrowseListAdapter.ViewHolder> {
    private List<HouseLatBean.Data> mData;
    private Context mContext;
    private OnItemClickListener ItemClickListener;
    private DecimalFormat format = new DecimalFormat("0.00");
    public BrowseListAdapter(Context context, List<HouseLatBean.Data> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    public void removes() {
        // This clears the very list object passed to the constructor, so every other holder of
        // that list sees it empty. getItemCount then returns 0.
        mData.clear();
        notifyDataSetChanged();
    }
    /**
     * 第一步：在onCreateViewHolder方法中定义和引入item布局文件
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_browse_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * 第二步：在onBindViewHolder方法中获取item布局中的控件，最后绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HouseLatBean.Data data=mData.get(position);
        // The two names are joined with "|". For example, lease type "A" and compound "B" show as
        // "A|B".
        holder.tvTitle.setText(data.getLeaseTypeName()+"|"+data.getCompoundName());
        // For example, 2 rooms, an area of 85 and region "R" show as "2室  85㎡  R".
        holder.tvContent.setText(data.getRoomCount()+"室  "+data.getTotalArea()+"㎡  "+data.getRegion());
        // The price string is parsed through BigDecimal and shown with two decimals: "3200"
        // becomes "3200.00". A non-numeric string throws.
        holder.tvSellPrice.setText(""+format.format(new BigDecimal(data.getSellPrice())));
        // Only the first image is shown. Calling size() requires the image list to be non-null.
        if (data.getHourseImages().size()>0){
            ImageUtils.showImage3(mContext, holder.imageView, data.getHourseImages().get(0));
        } else {
            // Clearing the reused ImageView cancels any Glide load pending on it and removes its
            // picture. Without this, a house with no images could show a photo from an earlier
            // row.
            Glide.with(mContext).clear(holder.imageView);
        }


        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    // The index captured when the row was bound is reported, so a row must be
                    // rebound after the list changes for this value to stay current.
                    ItemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * 第三步：返回列表长度
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 第四步：自定义ViewHolder（需要继承RecyclerView.ViewHolder）
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvSellPrice;

        RelativeLayout llOnclick;
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSellPrice = itemView.findViewById(R.id.tv_SellPrice);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            imageView = itemView.findViewById(R.id.iv_item);
        }
    }
    // 自定义接口，用于回调点击事件,接口在自定义的适配器中
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 此方法被外部调用,为上方自定义的点击事件设置监听
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.ItemClickListener = clickListener;
    }
}
