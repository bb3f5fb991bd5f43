/*
 * Binds the owner's published listings to rows of item_house_owners_list. Each row shows a title,
 * a line with the publish date, view count and collection count, a monthly price and one image.
 * The caller's list is held by reference and read on each bind and by getItemCount. A tap on the
 * row's rlOnclick layout calls the listener registered through setOnItemClickListener with the
 * row's position; with no listener registered, the tap is ignored.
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

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.HouseOwnersListBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class HomeOwnersCoreAdapter extends RecyclerView.Adapter<HomeOwnersCoreAdapter.ViewHolder> {
    private Context mContext;
    private List<HouseOwnersListBean.DataDTO> mDatas;
    private OnItemClickListener ItemClickListener;
    private DecimalFormat format = new DecimalFormat("0.00");

    public HomeOwnersCoreAdapter(Context context, List<HouseOwnersListBean.DataDTO> list) {
        mDatas = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_owners_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HouseOwnersListBean.DataDTO data = mDatas.get(position);
        // Example: lease type A, compound B and house type C give "A|B C".
        holder.tvTitle.setText(data.getLeaseTypeName() + "|" + data.getCompoundName() + " " + data.getHouseTypeValue());
        // The labels stay in this fixed order with single spaces, for example "发布 <date> 浏览 5 收藏
        // 2".
        holder.tvContent.setText("发布 " + data.getHouseDate() + " 浏览 " + data.getHistoryCount() + " 收藏 " + data.getCollectionCount());
        // Always two decimals followed by the unit, so 2500 shows as "2500.00元/月". The price must
        // be a value BigDecimal accepts, or the bind throws.
        holder.tvSellPrice.setText(format.format(new BigDecimal(data.getSellPrice())) + "元/月");

        ImageUtils.showImage3(mContext, holder.ivAvatar, data.getHouseImage());

        // The listener captures this bind's position, and that index is what onItemClick receives.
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


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSellPrice, tvContent, tvTitle;
        ImageView ivAvatar;
        RelativeLayout llOnclick;

        public ViewHolder(View view) {
            super(view);
            // The field type requires rlOnclick in item_house_owners_list to be a RelativeLayout.
            llOnclick = view.findViewById(R.id.rlOnclick);
            ivAvatar = view.findViewById(R.id.iv_Avatar);
            tvContent = view.findViewById(R.id.tv_content);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSellPrice = view.findViewById(R.id.tv_SellPrice);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
