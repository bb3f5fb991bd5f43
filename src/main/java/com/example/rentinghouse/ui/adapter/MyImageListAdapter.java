/*
 * Binds a list of image path strings to rows of item_my_image_list, loading each through
 * ImageUtils, and passes taps by position to one optional listener. The list is held by reference,
 * so the caller's changes appear after a notify call.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

/**
 * Grid of stored images (server paths); a tap reports the image's position.
 */
public class MyImageListAdapter extends RecyclerView.Adapter<MyImageListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Each entry is the path handed to ImageUtils unchanged. A null list makes getItemCount throw.
     */
    private List<String> mDatas;
    private OnItemClickListener itemClickListener;

    public MyImageListAdapter(Context mContext, List<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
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
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_image_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageUtils.showImage3(mContext, holder.ivImage, mDatas.get(position));
        // Rebinding replaces the listener, so a row always reports the position it was last bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Taps before a listener is set are dropped.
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
