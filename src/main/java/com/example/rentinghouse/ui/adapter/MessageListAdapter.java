/*
 * Binds a list of message records to RecyclerView rows. Each row shows a category title chosen
 * from the message type, the sender's avatar, the time and the message text. The list is held by
 * reference, so getItemCount reads its current size. A tap on a row is passed as that row's
 * position to the listener set through setOnItemClickListener; until a listener is set, taps do
 * nothing.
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

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.MessageBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageBean.DataDTO> mDatas;
    private MessageListAdapter.OnItemClickListener ItemClickListener;

    public MessageListAdapter(Context mContext, List<MessageBean.DataDTO> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public MessageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false);
        return new MessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageListAdapter.ViewHolder holder, final int position) {

        // Type 0 maps to "system message", 1 to "appointment message" and 2 to "order message".
        // Any other value sets no title, so the view keeps whatever text it was last given.
        if(mDatas.get(position).getType()==0){
            holder.tvTitle.setText("系统消息");
        }
        if(mDatas.get(position).getType()==1){
            holder.tvTitle.setText("预约消息");
        }
        if(mDatas.get(position).getType()==2){
            holder.tvTitle.setText("订单消息");
        }


        // The avatar is loaded through ImageUtils.showImage3, the same helper the other list
        // adapters use for their row images.
        ImageUtils.showImage3(mContext,holder.ivItem,mDatas.get(position).getSendAvata());

        holder.tvTime.setText(mDatas.get(position).getAtTime());
        holder.tvContent.setText(mDatas.get(position).getMsg());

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
        return mDatas.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * each time. The clickable area is the RelativeLayout with id rlOnclick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llOnclick;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
        ImageView ivItem;

        public ViewHolder(View view) {
            super(view);
            llOnclick = view.findViewById(R.id.rlOnclick);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
            ivItem = view.findViewById(R.id.iv_item);
        }
    }

    public void setOnItemClickListener(MessageListAdapter.OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
