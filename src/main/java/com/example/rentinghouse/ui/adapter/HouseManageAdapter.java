/*
 * Binds whole-house entries to rows of item_house_manage_list, each with an image, a name, a state
 * label, a type-and-area line and a delete view. Each bind first resets the delete view, then the
 * state code decides the label and whether that view shows. Row taps go to onItemClick and taps on
 * the delete view go to onStateClick. Both go through the listener set by setOnItemClickListener
 * and carry the position from the bind.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.HouseManageBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

public class HouseManageAdapter extends RecyclerView.Adapter<HouseManageAdapter.ViewHolder> {
    private Context mContext;
    private List<HouseManageBean.DataDTO.HousesDTO> mDatas;
    private OnItemClickListener ItemClickListener;

    public HouseManageAdapter(Context context, List<HouseManageBean.DataDTO.HousesDTO> list) {
        mDatas = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_manage_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HouseManageBean.DataDTO.HousesDTO data = mDatas.get(position);
        ImageUtils.showImage3(mContext, holder.ivItem, data.getHouseImage());
        holder.tvTitle.setText(data.getHouseName());

        // State codes map to labels: "-1" 已下架, "0" 已申请, "1" 已上架, "2" 已出租. Any other code leaves
        // the label text as it was. tvDelete is hidden first because rows are recycled.
        holder.tvDelete.setVisibility(View.GONE);
        // getState must not be null, because equals is called on it. The four checks are separate
        // ifs, but the codes are distinct, so at most one matches.
        if (data.getState().equals("-1")) {
            holder.tvState.setText("已下架");
        }
        if (data.getState().equals("0")) {
            holder.tvState.setText("已申请");
        }
        if (data.getState().equals("1")) {
            // Only state "1" makes tvDelete visible. A GONE view takes no clicks, so onStateClick
            // can only come from rows in that state.
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvState.setText("已上架");
        }
        if (data.getState().equals("2")) {
            holder.tvState.setText("已出租");
        }


        // Example: type value "A" and area 80 give "A . 80㎡".
        holder.tvContent.setText(data.getHouseTypeValue() + " . " + data.getTotalArea() + "㎡");


        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });

        // This listener is attached on every bind whatever the state; visibility alone decides
        // whether it can fire.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onStateClick(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llAddRoom;
        RelativeLayout llOnclick;
        ImageView ivItem;
        TextView tvTitle, tvState, tvContent, tvDelete;

        public ViewHolder(View view) {
            super(view);
            llAddRoom = view.findViewById(R.id.ll_add_room);
            tvState = view.findViewById(R.id.tv_State);
            llOnclick = view.findViewById(R.id.rlOnclick);
            ivItem = view.findViewById(R.id.iv_item);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDelete = view.findViewById(R.id.tv_delete);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    /**
     * Both callbacks receive the index into the adapter's list, and the caller decides what each
     * tap does.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onStateClick(int position);
    }
}
