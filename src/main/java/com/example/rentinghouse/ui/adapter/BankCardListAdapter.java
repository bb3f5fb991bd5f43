/*
 * Shows a list of bank entries, each row with a code and a bank name, and marks at most one row
 * with a check icon. The caller passes the list in the constructor, sets a listener with
 * setOnItemClickListener, and calls setSelection with the chosen position, which redraws every row
 * so the icon moves. A click only reports the row and its view to the listener; it never changes
 * the selection by itself.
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
import com.example.rentinghouse.entity.BankBean;

import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.ViewHolder> {
    private List<BankBean.DataDTO> mDatas;
    private Context mContext;
    private BankCardListAdapter.OnItemClickListener ItemClickListener;
    /**
     * Index of the row that shows the check icon. -1 matches no position, so no row is marked
     * until setSelection is called.
     */
    private int selected = -1;
    public BankCardListAdapter(Context context, List<BankBean.DataDTO> mDatas) {
        this.mDatas = mDatas;
        this.mContext = context;
    }


    public void setSelection(int position) {
        selected = position;
        // A full refresh rebinds both the previously marked row and the new one. Passing -1 hides
        // every icon.
        notifyDataSetChanged();
    }

    /**
     * 第一步：在onCreateViewHolder方法中定义和引入item布局文件
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * 第二步：在onBindViewHolder方法中获取item布局中的控件，最后绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Appending "" turns whatever the getter returns into a String, so setText treats it as
        // text. A null value shows as "null".
        holder.tvCode.setText(mDatas.get(position).getCode()+"");
        holder.tvNameBank.setText(mDatas.get(position).getName()+"");
        // Both cases are set because holders are reused: a holder last bound to the selected row
        // would otherwise keep its icon.
        holder.ivSelect.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickListener != null) { // 将点击事件分发出去
                    // getAdapterPosition is read when the click happens, not when the row was
                    // bound, so it gives the row's current index. It can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    ItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });


    }

    /**
     * 第三步：返回列表长度
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llOnclick;
        ImageView ivSelect;
        TextView tvCode;
        TextView tvNameBank;
        public ViewHolder(View itemView) {
            super(itemView);
            llOnclick = itemView.findViewById(R.id.rlOnclick);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvNameBank = itemView.findViewById(R.id.tv_name_bank);
            tvCode = itemView.findViewById(R.id.tv_code);
        }
    }

    // 自定义接口，用于回调点击事件,接口在自定义的适配器中
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 此方法被外部调用,为上方自定义的点击事件设置监听
    public void setOnItemClickListener(BankCardListAdapter.OnItemClickListener clickListener) {
        this.ItemClickListener = clickListener;
    }
}
