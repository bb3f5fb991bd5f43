/*
 * Shows finished orders as rows with a title, a room summary, a price with two decimals and the
 * first house image. Each bind reads the order at that position from the list, which is held by
 * reference. A tap on a row goes, with that position, to the listener set through
 * setOnItemClickListener; with no listener set, taps are ignored.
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
public class OrderFinishAdapter extends RecyclerView.Adapter<OrderFinishAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderBean.Data> mData;

    /**
     * The pattern "0.00" always prints two decimals: 1500 becomes "1500.00" and 99.5 becomes
     * "99.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    private OrderFinishAdapter.OnItemClickListener ItemClickListener;

    public OrderFinishAdapter(Context mContext, List<OrderBean.Data> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Caches the row's views once per inflated layout. The clickable area is the RelativeLayout
     * with id rlOnclick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llOnclick;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSellPrice;
        ImageView ivItem;

        public ViewHolder(View view) {
            super(view);
            llOnclick = view.findViewById(R.id.rlOnclick);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvSellPrice = view.findViewById(R.id.tv_SellPrice);
            ivItem = view.findViewById(R.id.iv_item);
        }
    }

    public void setOnItemClickListener(OrderFinishAdapter.OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public OrderFinishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_finish_list, parent, false);
        return new OrderFinishAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderFinishAdapter.ViewHolder holder, int position) {
        OrderBean.Data itemData = mData.get(position);

        // The title joins the lease type name and the compound name with "|". The content reads,
        // for example, "2室  85㎡  " followed by the region, with two spaces between the parts.
        holder.tvTitle.setText(itemData.getLeaseTypeName() + "|" + itemData.getCompoundName());
        holder.tvContent.setText(itemData.getRoomCount() + "室" + "  " + itemData.getTotalArea() + "㎡" + "  " + itemData.getRegion());
        // The sell price is wrapped in a BigDecimal and then passed through the two-decimal
        // pattern above.
        holder.tvSellPrice.setText( "" + format.format(new BigDecimal(itemData.getSellPrice())));

        // Only the first house image is shown. An empty list clears the image view, so a recycled
        // row does not keep the picture it showed before.
        if (mData.get(position).getHourseImages().size() > 0) {
            ImageUtils.showImage3(mContext, holder.ivItem, mData.get(position).getHourseImages().get(0));
        } else {
            Glide.with(mContext).clear(holder.ivItem);
        }

        // A new listener is attached on every bind, and it captures the position passed to this
        // bind.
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
        return mData.size();
    }


}
