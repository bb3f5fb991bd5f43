/*
 * Feeds the banner its slides. onCreateHolder makes a bare ImageView for each page, and onBindView
 * loads the slide's Path into it through ImageUtils. Slide titles are not shown.
 */
package com.example.rentinghouse.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.rentinghouse.entity.RontationBean;
import com.example.rentinghouse.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Home banner: one image a slide, loaded from the slide's server path.
 */
public class ImageAdapter extends BannerAdapter<RontationBean.DataDTO.RotationInfosDTO, ImageHolder> {

    public ImageAdapter(List<RontationBean.DataDTO.RotationInfosDTO> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file, so each page is just this image.
        ImageView imageView = new ImageView(parent.getContext());
        // The banner's pages must fill it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and crops the overflow instead of leaving empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, RontationBean.DataDTO.RotationInfosDTO data, int position, int size) {
        // position and size are unused, so each page depends only on its slide's data.
        ImageUtils.showImage3(holder.itemView.getContext(), holder.imageView, data.getPath());
    }
}
