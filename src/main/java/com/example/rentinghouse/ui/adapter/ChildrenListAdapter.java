/*
 * Shows a list of names as a category column in which one row can be selected. The selected row
 * gets the selected state, the color_FFFFFF background and a visible icon. Every other row gets
 * color_EFF1F0 and no icon. Names are supplied through setDatas after construction, and
 * setSelection marks a row and redraws all rows. A row click only reports the position to the
 * listener; the caller decides whether to call setSelection.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;

import java.util.List;

public class ChildrenListAdapter extends RecyclerView.Adapter<ChildrenListAdapter.ViewHolder> {
    private List<String> names;
    private Context mContext;
    private OnItemClickListener ItemClickListener;
    /**
     * -1 matches no position, so no row is highlighted until setSelection is called.
     */
    private int selected = -1;
    public ChildrenListAdapter(Context context) {
        this.mContext = context;
    }
    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }
    /**
     * This does not notify the adapter, so new names appear only after a later refresh, such as
     * the one setSelection triggers.
     */
    public void setDatas(List<String> names) {
        this.names = names;

    }
    /**
     * 第一步：在onCreateViewHolder方法中定义和引入item布局文件
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_parent_category_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * 第二步：在onBindViewHolder方法中获取item布局中的控件，最后绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvParentCategoryName.setText(names.get(position));
        // Both branches set all three properties, so a reused row never keeps the selected look of
        // a different position.
        if (selected == position) {
            holder.itemView.setSelected(true);
            holder.itemView.setBackgroundResource(R.color.color_FFFFFF);
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.itemView.setBackgroundResource(R.color.color_EFF1F0);
            holder.ivSelect.setVisibility(View.GONE);
        }


        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    // The position captured when the row was bound is reported to the listener.
                    ItemClickListener.onItemClick(position);
                }
            }
        });




    }

    /**
     * 第三步：返回列表长度
     */
    @Override
    public int getItemCount() {
        // names stays null until setDatas is called. Returning 0 in that case keeps
        // onBindViewHolder from being reached with no data.
        return null == names ? 0 : names.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llOnclick;
        TextView tvParentCategoryName;
        ImageView ivSelect;
        public ViewHolder(View itemView) {
            super(itemView);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            tvParentCategoryName = itemView.findViewById(R.id.tv_parent_category_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
    // 自定义接口，用于回调点击事件,接口在自定义的适配器中
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 此方法被外部调用,为上方自定义的点击事件设置监听
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.ItemClickListener = clickListener;
    }

}
