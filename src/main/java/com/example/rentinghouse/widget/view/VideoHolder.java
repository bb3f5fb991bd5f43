package com.example.rentinghouse.widget.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Holds a row's video player. The view at R.id.player must be a StandardGSYVideoPlayer, or the
 * constructor throws ClassCastException.
 */
public class VideoHolder extends RecyclerView.ViewHolder {


    public StandardGSYVideoPlayer player;

    public VideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.player);
    }




}
