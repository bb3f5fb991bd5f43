/*
 * Feeds a banner with mixed pages: each DataBean carries a viewType that selects an image page
 * (1), a video page (2) or a title page (3). getItemViewType maps the banner position to an index
 * in the data list and reads that type. onCreateHolder builds the matching holder, and onBindView
 * casts it back to that type to fill it. Relative paths are joined to UrlConfig.baseUrl, and the
 * image string passed to the constructor becomes the thumbnail of every video page.
 */
package com.example.rentinghouse.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.DataBean;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.view.TitleHolder;
import com.example.rentinghouse.widget.view.VideoHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MultipleTypesAdapter extends BannerAdapter<DataBean, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Cover image shared by all video pages; null or "" leaves the thumbnail empty.
     */
    private String image;

    public MultipleTypesAdapter(Context context, List<DataBean> mDatas,String image) {
        super(mDatas);
        this.context = context;
        this.image = image;
    }

    //在这个方法中根据不同的viewType返回不同的holder实例, 所以才叫异构数据
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));

            case 2:
                return new VideoHolder(BannerUtils.getView(parent, R.layout.banner_video));

            case 3:
                return new TitleHolder(BannerUtils.getView(parent, R.layout.banner_title));
        }
        // An unknown viewType still gets an image holder, but onBindView then matches no case and
        // binds nothing into it.
        return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition turns the banner's position into an index in the data list before the
        // type is read.
        return getData(getRealPosition(position)).viewType;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataBean data, int position, int size) {
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case 1:
                ImageHolder imageHolder = (ImageHolder) holder;
                if(data.imageUrl != null) {
                    // A value starting with "http" is loaded as is. Anything else is appended to
                    // baseUrl and trimmed, so "/img/a.jpg" loads baseUrl + "/img/a.jpg". A null
                    // imageUrl loads nothing.
                    if(data.imageUrl.startsWith("http")) {
                        Glide.with(holder.itemView).load(data.imageUrl).into(imageHolder.imageView);
                    } else {
                        Glide.with(context)
                                .load((UrlConfig.baseUrl+data.imageUrl).trim())
                                .into(imageHolder.imageView);
                    }
                }
                break;
            case 2:
                VideoHolder videoHolder = (VideoHolder) holder;
                // Unlike the image case, the video URL is always prefixed with baseUrl, with no
                // "http" check.
                videoHolder.player.setUp(UrlConfig.baseUrl+ data.imageUrl, true, null);
                LoggerUtils.e("TAG","onBindView: " + UrlConfig.baseUrl+data.imageUrl);
                videoHolder.player.getBackButton().setVisibility(View.GONE);

                // A fresh ImageView is built on every bind and handed to the player as its
                // thumbnail, using the same "http" or baseUrl rule as image pages.
                ImageView imageView = new ImageView(context);
                if(image != null && !image.equals("")){
                    if(image.startsWith("http")) {
                        Glide.with(holder.itemView).load(image).into(imageView);
                    } else {
                        Glide.with(context)
                                .load((UrlConfig.baseUrl+image).trim())
                                .into(imageView);
                    }
                }


                videoHolder.player.setThumbImageView(imageView);

                break;
            case 3:
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.title.setText(data.title);
                titleHolder.title.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }
    }

}
