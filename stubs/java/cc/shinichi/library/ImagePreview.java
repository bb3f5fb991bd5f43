/*
 * Stand-in for cc.shinichi.library.ImagePreview (BigImageViewPager library, not served by any
 * registry): written for this project from the app's calls. start() shows the image at the index
 * in a full-screen Dialog, loaded with Glide; a tap closes it.
 */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Builder-style previewer: setContext, setIndex, setImageList, then start. */
public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private List<String> mImageList = new ArrayList<>();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        mImageList = imageList;
        return this;
    }

    public int getIndex() {
        return mIndex;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    public void start() {
        if (mContext == null || mImageList == null || mIndex < 0 || mIndex >= mImageList.size()) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(mContext);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        Glide.with(mContext).load(mImageList.get(mIndex)).into(image);
        dialog.show();
    }
}
