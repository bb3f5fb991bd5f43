/*
 * Shows one row per configuration group, made of a title and a LabelsView of the group's child
 * options, and writes the user's picks back into the child objects. The group's choice value sets
 * the mode: 0 gives single choice, and any other value gives multi choice with no limits. Each
 * selection change sets the matching child's groupState to 1 or 0. At the end of every bind the
 * children with state 1 are selected again, so the data list holds the choices and they stay in
 * place when rows scroll away and are recycled.
 */
package com.example.rentinghouse.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;
import com.example.rentinghouse.entity.Childs;
import com.example.rentinghouse.entity.LabHourses;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigureListAdapter extends RecyclerView.Adapter<ConfigureListAdapter.ViewHolder>{
    private List<LabHourses> mDatas;
    private Context mContext;

    public ConfigureListAdapter(Context context, List<LabHourses> datas) {
        this.mDatas = datas;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_cinfigure_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int row) {
        // Here "row" is the row index, while "position" in the label callbacks is the child
        // index within that row.
        LabHourses hourses = mDatas.get(row);
        holder.tvTitle.setText(hourses.getGroupName());

        // A choice value of 0 limits the group to one selected label, with both the maximum and
        // the minimum set to 1.
        if (hourses.getChoice() == 0) {
            // 设置选择方式为单选
            holder.btnLabels1.setSelectType(LabelsView.SelectType.SINGLE);
            //最多选1个
            holder.btnLabels1.setMaxSelect(1);
            //至少选1个
            holder.btnLabels1.setMinSelect(1);
            // Each label shows its child's groupName, and the position passed to the provider is
            // the child index, which is the same index the change listener uses to find the child.
            holder.btnLabels1.setLabels(hourses.getChilds(), new LabelsView.LabelTextProvider<Childs>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Childs data) {
                    return data.getGroupName();
                }
            });
            // The listener captures this bind's row index and writes through mDatas at that index,
            // so the group must still sit at the same index in the list when the user taps a
            // label.
            holder.btnLabels1.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    if (isSelect) {
                        //选中

                        mDatas.get(row).getChilds().get(position).setGroupState(1);

                    } else {
                        //取消
                        mDatas.get(row).getChilds().get(position).setGroupState(0);
                    }
                }
            });

        } else {
            // 设置选择方式为多选
            holder.btnLabels1.setSelectType(LabelsView.SelectType.MULTI);
            // No upper or lower limit; a recycled row may still hold the single-choice limits of 1.
            holder.btnLabels1.setMaxSelect(0);
            holder.btnLabels1.setMinSelect(0);
            // Label text comes from each child's groupName here as well, so both modes show the
            // same texts.
            holder.btnLabels1.setLabels(hourses.getChilds(), new LabelsView.LabelTextProvider<Childs>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Childs data) {
                    return data.getGroupName();
                }
            });
            // It works like the single-choice listener, but any number of children can hold state
            // 1 at the same time.
            holder.btnLabels1.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                @Override
                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                    // These two lines only log the child index, the selection flag, the row index
                    // and the label's data as JSON through GsonUtil, and they do not change any
                    // stored state.
                    LoggerUtils.e("TAG","position: "+position+"  boolean  "+isSelect+"   positions "+row);
                    LoggerUtils.e("TAG","data: "+ GsonUtil.GsonString(data));
                    if (isSelect) {
                        //选中
                        mDatas.get(row).getChilds().get(position).setGroupState(1);
                    } else {
                        //取消
                        mDatas.get(row).getChilds().get(position).setGroupState(0);
                    }
                }
            });

        }
        // The labels are new on each bind, so the choices already stored in the data are shown again.
        List<Integer> chosen = new ArrayList<>();
        // Example: children with states [1, 0, 1] give chosen = [0, 2], so labels 0 and 2 are
        // shown as selected. If no child has state 1, the list is empty.
        for (int i = 0; i < hourses.getChilds().size(); i++) {
            if (hourses.getChilds().get(i).getGroupState() == 1) {
                chosen.add(i);
            }
        }
        // This runs after setLabels because the selection refers to the labels just created for
        // this group.
        holder.btnLabels1.setSelects(chosen);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder finds the title and the LabelsView once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LabelsView btnLabels1;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            btnLabels1 = itemView.findViewById(R.id.btnLabels1);

        }
    }

}
