/*
 * Binds shared houses to rows of item_house_manage_sharing_list, each holding its own nested list
 * of rooms. A house row shows a state label, a delete action hidden when any room has state "2",
 * and an add-room action shown only while rooms remain to be added; these two actions go to the
 * outer listener. Each room list uses a fresh SingleManageListAdapter. A room item click opens
 * HouseManageDetailsActivity, and a room delete click posts a new state for that room through
 * LModule. On success the response message is shown and a HomeManagePosTEventBus event is posted.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.HouseManageBean;
import com.example.rentinghouse.event.HomeManagePosTEventBus;
import com.example.rentinghouse.ui.activity.HouseManageDetailsActivity;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseManageSharingAdapter extends RecyclerView.Adapter<HouseManageSharingAdapter.ViewHolder> {
    private Context mContext;
    private List<HouseManageBean.DataDTO.HousesDTO> mDatas;
    private OnItemClickListener ItemClickListener;
    /**
     * Used only by room delete clicks, to send the state change request.
     */
    private LModule module = new LModule();
    /**
     * Replaced on every bind, so it only refers to the inner adapter of the most recently bound
     * row.
     */
    private SingleManageListAdapter mAdapter;

    public HouseManageSharingAdapter(Context context, List<HouseManageBean.DataDTO.HousesDTO> list) {
        mDatas = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_manage_sharing_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HouseManageBean.DataDTO.HousesDTO data = mDatas.get(position);
        ImageUtils.showImage3(mContext, holder.ivItem, data.getHouseImage());
        holder.tvTitle.setText(data.getHouseName());

        // Uses the same code mapping as HouseManageAdapter, except that "0" reads 申请上架. The delete
        // button is hidden first because rows are recycled.
        holder.tvDelete.setVisibility(View.GONE);
        if (data.getState().equals("-1")) {
            holder.tvState.setText("已下架");
        }
        if (data.getState().equals("0")) {
            holder.tvState.setText("申请上架");
        }
        // State "1" shows the delete action unless a room has state "2". For example, rooms in
        // states "1", "2", "1" hide it, and the loop stops at the second room.
        if (data.getState().equals("1")) {
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvState.setText("已上架");
            for (int i = 0; i < data.getRooms().size(); i++) {
                if (data.getRooms().get(i).getState().equals("2")) {
                    holder.tvDelete.setVisibility(View.GONE);
                    break;
                }
            }
        }
        if (data.getState().equals("2")) {
            holder.tvState.setText("已出租");
        }
        // Reset to visible on every bind because rows are recycled; the room-count check below may
        // hide it again.
        holder.llAddRoom.setVisibility(View.VISIBLE);


        holder.tvContent.setText(data.getHouseTypeValue() + " . " + data.getTotalArea() + "㎡");


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onStateClick(position);
                }
            }
        });

        holder.llAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ItemClickListener != null) {
                    ItemClickListener.onAddRoomClick(position);
                }
            }
        });

        // Example: a room count of 3 with 3 rooms in the list hides add-room; with only 2 rooms it
        // stays visible.
        if (mDatas.get(position).getRoomCount() == mDatas.get(position).getRooms().size()) {
            holder.llAddRoom.setVisibility(View.GONE);
        }

        // The nested list gets a new layout manager and a new adapter on each bind, built over
        // this house's own room list.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recycleView.setLayoutManager(manager);
        mAdapter = new SingleManageListAdapter(mContext, mDatas.get(position).getRooms());
        holder.recycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SingleManageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int roomPosition) {
                // position is the outer house index captured at bind time, and roomPosition is the
                // index inside that house's rooms.
                String roomID = mDatas.get(position).getRooms().get(roomPosition).getRoomId() + "";
                HouseManageDetailsActivity.start(mContext, roomID, mDatas.get(position).getTypeValue());

            }

            @Override
            public void onDeleteClick(int roomPosition) {
                // The requested state depends on the room: a listed room ("1") sends "-1", an
                // unlisted one ("-1") sends "0", and any other state sends an empty string.
                String state = "";
                if (mDatas.get(position).getRooms().get(roomPosition).getState().equals("1")) {
                    state = "-1";
                } else {
                    if (mDatas.get(position).getRooms().get(roomPosition).getState().equals("-1")) {
                        state = "0";
                    } else {
                        state = "";
                    }
                }

                // The room id is sent as text and typeState is always "1". The house type is
                // appended to "" to turn it into a string.
                String roomId = mDatas.get(position).getRooms().get(roomPosition).getRoomId() + "";
                String typeState = "1";
                String type = mDatas.get(position).getType() + "";
                module.PostSourceState(roomId, typeState, type, state, new MCallback() {
                    @Override
                    public void onSuccess(String object) {
                        // The response body is parsed into BaseBean and its message is shown;
                        // appending "" turns a null message into the text "null".
                        BaseBean bean = GsonUtil.GsonToBean(object, BaseBean.class);
                        Toast.makeText(mContext, bean.getMessage() + "", Toast.LENGTH_SHORT).show();

                        // Posted on the default EventBus after each successful response, so any
                        // subscriber can react to the room's state change.
                        EventBus.getDefault().post(new HomeManagePosTEventBus());
                    }

                    @Override
                    public void onError(String msg, String code) {
                        // Errors that come with a message and a code only show the message; the
                        // code is not used.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(ApiException e) {

                    }
                });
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
        RecyclerView recycleView;

        public ViewHolder(View view) {
            super(view);
            llAddRoom = view.findViewById(R.id.ll_add_room);
            tvDelete = view.findViewById(R.id.tv_delete);
            tvState = view.findViewById(R.id.tv_State);
            llOnclick = view.findViewById(R.id.rlOnclick);
            ivItem = view.findViewById(R.id.iv_item);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            recycleView = view.findViewById(R.id.recycle_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    /**
     * Clicks inside the nested room list are handled within this adapter; only the add-room and
     * delete actions reach this listener.
     */
    public interface OnItemClickListener {
        void onAddRoomClick(int position);//添加房间

        void onStateClick(int position);//状态
    }
}
