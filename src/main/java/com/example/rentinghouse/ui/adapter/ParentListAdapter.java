/*
 * Lists category names from a String array and highlights one row. The highlighted row is the one
 * whose index equals pos. Since pos starts at 0, the first row is highlighted until
 * setSelectedPosition changes it. Row taps report their position to the listener set through
 * setOnItemClickListener.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;

public class ParentListAdapter extends RecyclerView.Adapter<ParentListAdapter.ViewHolder> {

    private Context mContext;
    private String[] mDatas;
    private ParentListAdapter.OnItemClickListener ItemClickListener;
    private int selected = -1;
    private int pos;


    public ParentListAdapter(Context mContext, String[] mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();// 这句话很关键, 实现更新adapter，重新绘制界面
    }

    /**
     * Only stores the index; nothing is redrawn until the caller notifies the adapter.
     */
    public void setSelectedPosition(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout llOnclick;
        TextView tvParentCategoryName;

        public ViewHolder(View view) {
            super(view);
            llOnclick = view.findViewById(R.id.rlOnclick);
            tvParentCategoryName = view.findViewById(R.id.tv_parent_category_name);
        }
    }

    public void setOnItemClickListener(ParentListAdapter.OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public ParentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_parent_category_item, parent, false);
        return new ParentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParentListAdapter.ViewHolder holder, final int position) {

        holder.tvParentCategoryName.setText(mDatas[position]);

        // Both branches set the selected state and the background. A recycled row therefore drops
        // an old highlight: white color_FFFFFF marks the chosen row and color_EFF1F0 marks the
        // others.
        if (pos == position) {
            holder.itemView.setSelected(true);
            holder.itemView.setBackgroundResource(R.color.color_FFFFFF);
        } else {
            holder.itemView.setSelected(false);
            holder.itemView.setBackgroundResource(R.color.color_EFF1F0);
        }

        // A new listener is attached on every bind, and it captures this bind's position.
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
        return mDatas.length;
    }

}
