/*
 * Shows a String array as a single-choice list in item_single_list rows. The row whose index
 * equals pos is marked selected and given the color_FFFFFF background; every other row is
 * unselected with color_EFF1F0. Callers store the highlighted index with setSelectedPosition and
 * read it with getPos. Taps on rlOnclick report the index through OnItemClickListener, and
 * updating pos is left to the caller. setSelectedPosition does not redraw, so the highlight moves
 * on the next rebind, for instance after setSelection's notifyDataSetChanged.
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

public class SingleListAdapter extends RecyclerView.Adapter<SingleListAdapter.ViewHolder> {

    private String[] mDatas;
    private Context mContext;
    /**
     * Defaults to 0, so the first row is highlighted until a caller stores another index.
     */
    private int pos;
    /**
     * Starts at -1. setSelection overwrites it, but binding compares against pos, not this field.
     */
    private int selected = -1;

    private OnItemClickListener ItemClickListener;

    public SingleListAdapter(Context context,
                             String[] datas) {
        mDatas = datas;
        mContext = context;
    }

    public void setSelection(int position) {
        selected = position;
        // Rebinds every row, which reapplies the highlight from the current pos.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        RelativeLayout llOnclick;

        public ViewHolder(View itemView) {
            super(itemView);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.ItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_list, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {
        holder.tvName.setText(mDatas[position]);
        // Both branches set the selected flag and the background, so a recycled row never keeps
        // the highlight of the index it showed before.
        if (pos == position) {
            holder.itemView.setSelected(true);
            holder.itemView.setBackgroundResource(R.color.color_FFFFFF);
        } else {
            holder.itemView.setSelected(false);
            holder.itemView.setBackgroundResource(R.color.color_EFF1F0);
        }

        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) {
                    ItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array throws NullPointerException here.
        return mDatas.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
