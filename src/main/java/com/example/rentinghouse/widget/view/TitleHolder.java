/*
 * Caches the bannerTitle TextView of a RecyclerView row so that binding code can set its text
 * without looking it up again.
 */
package com.example.rentinghouse.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;

public class TitleHolder extends RecyclerView.ViewHolder {


    public TextView title;


    public TitleHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.bannerTitle);
    }
}
