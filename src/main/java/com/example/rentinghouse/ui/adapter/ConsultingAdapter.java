/*
 * Binds news entries to rows of item_consulting, loading each cover through ImageUtils, and
 * forwards row taps by position to one optional listener. The adapter keeps the caller's list
 * reference rather than a copy, so the caller changes that list and then notifies the adapter.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.ConsultingBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

/**
 * News rows: cover, title, label and time; a tap reports the row's position.
 */
public class ConsultingAdapter extends RecyclerView.Adapter<ConsultingAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference: entries the caller adds show after a notify call. A null list makes
     * getItemCount throw.
     */
    private List<ConsultingBean.DataDTO> mDatas;
    /**
     * Optional; taps are dropped while it is unset.
     */
    private OnItemClickListener itemClickListener;

    public ConsultingAdapter(Context mContext, List<ConsultingBean.DataDTO> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvLabel;
        private TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvLabel = view.findViewById(R.id.tv_label);
            tvTime = view.findViewById(R.id.tv_time);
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
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_consulting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ConsultingBean.DataDTO data = mDatas.get(position);
        holder.tvTitle.setText(data.getTitle());
        holder.tvLabel.setText(data.getLabel());
        holder.tvTime.setText(data.getCreateTime());
        // The entry's stored path is handed to ImageUtils as is.
        ImageUtils.showImage3(mContext, holder.ivImage, data.getPath());
        // Each bind sets a new listener, replacing the one left from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured when this row was bound; for example, the
                    // third row reports 2.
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
