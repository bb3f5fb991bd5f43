/*
 * Binds room partner entries to rows of item_room_firend_list, each showing an avatar, the sex
 * value and the partner name. The list is held by reference and indexed by position on each bind.
 * A tap on the rlOnclick layout is forwarded with that position to the listener set through
 * setOnItemClickListener, if one is set.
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
import com.example.rentinghouse.entity.HouseDerailsBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

public class HomeRoomFirendAdapter extends RecyclerView.Adapter<HomeRoomFirendAdapter.ViewHolder> {
    private Context mContext;
    private List<HouseDerailsBean.Data.RoomFirendsDTO> mDatas;
    private OnItemClickListener ItemClickListener;

    public HomeRoomFirendAdapter(Context context, List<HouseDerailsBean.Data.RoomFirendsDTO> list) {
        mDatas = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_room_firend_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ImageUtils.showImage3(mContext, holder.ivItem, mDatas.get(position).getPartnerAvatar());
        // Concatenating with "" selects the CharSequence overload of setText whatever getSex
        // returns. A number is therefore shown as text rather than taken as a string resource id,
        // and a null reference becomes "null".
        holder.tvName.setText("" + mDatas.get(position).getSex());
        holder.tvNameRoom.setText(mDatas.get(position).getPartnerName());

        // Clicks report the position captured at this bind.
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
        TextView tvName, tvNameRoom;
        RelativeLayout llOnclick;
        ImageView ivItem;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvNameRoom = view.findViewById(R.id.tv_name_room);
            llOnclick = view.findViewById(R.id.rlOnclick);
            ivItem = view.findViewById(R.id.iv_item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    /**
     * Receives the index, in the adapter's list, of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
