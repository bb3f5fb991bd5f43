/*
 * Holds an image view that is itself the whole item view.
 */
package com.example.rentinghouse.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        // The cast throws if the item view is not an ImageView.
        imageView = (ImageView) itemView;
    }
}
