/*
 * Shows responsible persons as rows with an avatar, a name and a phone number. Each bind reads the
 * entry at that position from the list, which is held by reference. A tap on a row goes, with that
 * position, to the listener set through setOnItemClickListener; with no listener set, taps are
 * ignored.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.PersonLiableBean;
import com.example.rentinghouse.utils.ImageUtils;

import java.util.List;

/**
 * @包名: com.example.rentinghouse.ui.adapter
 */
public class PersonLiableAdapter extends RecyclerView.Adapter<PersonLiableAdapter.ViewHolder> {

    private Context mContext;
    private List<PersonLiableBean.DataDTO> mDatas;
    private PersonLiableAdapter.OnItemClickListener ItemClickListener;

    public PersonLiableAdapter(Context mContext, List<PersonLiableBean.DataDTO> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Typed as LinearLayout but looked up by the id rlOnclick. The view with that id in
         * item_personr_liable_list must therefore be a LinearLayout, or the assignment in the
         * constructor throws a ClassCastException.
         */
        private LinearLayout llOnclick;
        private ImageView iv_user_head;
        private TextView tv_nickname;
        private TextView tv_phone;

        public ViewHolder(View view) {
            super(view);
            llOnclick = view.findViewById(R.id.rlOnclick);
            iv_user_head = view.findViewById(R.id.iv_user_head);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            tv_phone = view.findViewById(R.id.tv_phone);
        }
    }

    public void setOnItemClickListener(PersonLiableAdapter.OnItemClickListener listener) {
        ItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public PersonLiableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personr_liable_list, parent, false);
        return new PersonLiableAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonLiableAdapter.ViewHolder holder, final int position) {

        // The name goes into the nickname view, and the avatar comes from getAvtior through
        // ImageUtils.showImage3.
        holder.tv_nickname.setText(mDatas.get(position).getName());
        holder.tv_phone.setText(mDatas.get(position).getPhone());
        ImageUtils.showImage3(mContext,holder.iv_user_head,mDatas.get(position).getAvtior());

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

}
