/*
 * Shows HouseManageBean room entries (RoomsDTO) in item_huose_manage_room_list rows, with room
 * name, tenant name, contract time and a state label taken from the item's state code. Rows in
 * state -1 or 1 also show ll_layout as an action button that lists or delists the room. Taps on
 * that button go to onDeleteClick and taps on rlOnclick go to onItemClick, both with the bound
 * index. Both callbacks belong to the one listener set by setOnItemClickListener, so an
 * implementation must handle both.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.HouseManageBean;

import java.util.List;

public class SingleManageListAdapter extends RecyclerView.Adapter<SingleManageListAdapter.ViewHolder> {

    private List<HouseManageBean.DataDTO.HousesDTO.RoomsDTO> mDatas;
    private Context mContext;
    private OnItemClickListener ItemClickListener;

    public SingleManageListAdapter(Context context,
                             List<HouseManageBean.DataDTO.HousesDTO.RoomsDTO> datas) {
        mDatas = datas;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRoomTitle,tv_delete,tvRoomName,tvContractTime,tvState;
        LinearLayout llLayout;
        RelativeLayout rlOnclick;
        public ViewHolder(View itemView) {
            super(itemView);
            rlOnclick = itemView.findViewById(R.id.rlOnclick);
            tvState=itemView.findViewById(R.id.tv_State);
            llLayout=itemView.findViewById(R.id.ll_layout);
            tvRoomName=itemView.findViewById(R.id.tv_room_name);
            tvContractTime=itemView.findViewById(R.id.tv_contract_time);
            tvRoomTitle=itemView.findViewById(R.id.tv_room_title);
            tv_delete=itemView.findViewById(R.id.tv_delete);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huose_manage_room_list, parent,
                false);
        ViewHolder holder = new ViewHolder(view);
        // The holder is marked non-recyclable here and again at bind, so RecyclerView never hands
        // it to another position. Rows that scroll off are dropped, and new ones are inflated
        // instead of reused.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        holder.setIsRecyclable(false);
        holder.tvRoomTitle.setText(mDatas.get(position).getRoomName());

        holder.tvRoomName.setText(mDatas.get(position).getTenantName());
        holder.tvContractTime.setText(mDatas.get(position).getContractTime());
        // Hidden first so that states 0, 2 and any other code show no button. Only the -1 and 1
        // branches turn it back on.
        holder.llLayout.setVisibility(View.GONE);
        //-1 已下架 0申请上架 1已上架 2已出租
        if(mDatas.get(position).getState().equals("-1")){
            holder.tvState.setText("已下架");
            holder.llLayout.setVisibility(View.VISIBLE);
            holder.tv_delete.setText("上架");
        }
        if(mDatas.get(position).getState().equals("0")){
            holder.tvState.setText("申请上架");
        }
        if(mDatas.get(position).getState().equals("1")){
            holder.llLayout.setVisibility(View.VISIBLE);
            holder.tvState.setText("已上架");
            holder.tv_delete.setText("下架");
        }
        if(mDatas.get(position).getState().equals("2")){
            holder.tvState.setText("已出租");
        }

        // The one onDeleteClick callback fires for both the 上架 and 下架 buttons. The listener must
        // read the item's state to tell which action was meant.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ItemClickListener != null){
                    ItemClickListener.onDeleteClick(position);
                }
            }
        });
        holder.rlOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ItemClickListener != null){
                    ItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here.
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }
}
