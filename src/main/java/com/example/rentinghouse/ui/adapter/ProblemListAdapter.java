/*
 * Binds question entries to one-line rows that show each title, and forwards row taps by position
 * to an optional listener. The listener can use that position to look up the entry in the same
 * list the caller passed in, which the adapter keeps by reference.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.CustomerBean;

import java.util.List;

/**
 * Frequent questions, one title a row; a tap reports the row's position.
 */
public class ProblemListAdapter extends RecyclerView.Adapter<ProblemListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. A null list makes getItemCount throw.
     */
    private List<CustomerBean.DataDTO> mDatas;
    private OnItemClickListener itemClickListener;

    public ProblemListAdapter(Context mContext, List<CustomerBean.DataDTO> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_problem_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the title is shown; the entry's other fields are left to whoever handles the tap.
        holder.tvTitle.setText(mDatas.get(position).getTitle());
        // Each bind sets a new listener, replacing the one from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured at bind time; for example, the first row
                    // reports 0.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
