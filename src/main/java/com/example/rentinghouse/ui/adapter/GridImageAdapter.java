/*
 * Shows a grid of picked media followed by an add cell. getItemCount adds one extra cell while the
 * list is below selectMax, and onBindViewHolder treats the position equal to the list size as that
 * cell. Delete buttons remove items from the shared list and redraw the grid. pathOf picks which
 * file of a LocalMedia to load.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.example.rentinghouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked photos or videos, each with a delete button, followed by an "add" cell while fewer than
 * selectMax are picked. The adapter works on the list given to setList, so deletions show in
 * the caller's list too.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * getItemCount reads this live. With max 9, eight picks give nine cells (eight plus add), and
     * nine picks also give nine cells, with no add cell.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mContext = context;
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // A null list becomes a fresh empty list so getItemCount never sees null. This does not
        // notify, so the caller refreshes afterwards.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvAdd;
        private TextView tvDel;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvAdd = view.findViewById(R.id.tv_add);
            tvDel = view.findViewById(R.id.tv_del);
        }
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This position exists only when getItemCount added the extra cell. For example, three
        // picks use positions 0 to 2 for media and 3 for the add cell.
        if (position == list.size()) {
            // The add cell.
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        // Visibility is set both ways on every bind because holders are recycled between media
        // cells and the add cell.
        holder.tvAdd.setVisibility(View.GONE);
        holder.ivImage.setVisibility(View.VISIBLE);
        holder.tvDel.setVisibility(View.VISIBLE);
        // centerCrop fills the cell and trims the edges.
        Glide.with(mContext).load(pathOf(list.get(position))).centerCrop().into(holder.ivImage);
        holder.tvDel.setOnClickListener(v -> {
            // The holder's current position is read at click time rather than at bind time, so a
            // delete after earlier removals hits the right item. The bounds check skips a holder
            // that is no longer laid out or now sits on the add cell.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // A full refresh is used because one removal can also bring back the add cell, for
                // example going from 9 to 8 items with max 9, which changes more than a single
                // row.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(v, index);
            }
        });
    }

    /**
     * The file to show: the compressed or cropped copy when there is one, else the real path.
     */
    private static String pathOf(LocalMedia media) {
        // Preference order is the compressed copy, the cropped copy, the Android Q copy, the real
        // path, then the raw path. Each is used only when its value is non-empty.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }
}
