/*
 * Loads images into an ImageView with Glide. Paths that don't start with http are turned into full
 * addresses by prefixing UrlConfig.baseUrl, and the logo is shown while loading and on error.
 * getFile saves a Bitmap as a JPEG file for callers that need a File.
 */
package com.example.rentinghouse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.rentinghouse.R;
import com.example.rentinghouse.config.UrlConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtils {

    public static void showImage3(Context context, ImageView imageView, String path) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.iv_logo)
                .error(R.mipmap.iv_logo);
        // A null path starts no load, so the view keeps whatever it showed before.
        if (path != null){
            // The http test also catches https. For other paths, such as upload/a.jpg, trim runs
            // after joining, so only the two ends of the joined string are cleaned.
            if (path.startsWith("http")){
                Glide.with(context).load(path.trim()).apply(options).into(imageView);
            } else {
                LoggerUtils.i("ImageUtils--->" + UrlConfig.baseUrl+path);
                Glide.with(context).load((UrlConfig.baseUrl+path).trim()).apply(options).into(imageView);
            }


        }



    }

    public static void showImage(Context context, ImageView imageView, String path) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.iv_logo)                // 占位图
                .error( R.mipmap.iv_logo)                    // 错误占位图
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC); // 硬盘缓存 自动

        // Unlike showImage3, this method needs a non-null path, because startsWith is called on it
        // before any check.
        if (!path.startsWith("http")) {
            Glide.with(context).
                    load((UrlConfig.baseUrl + path).trim()).
                    apply(options).
                    into(imageView);
        } else {
            Glide.with(context)
                    .load(path.trim())    // 加载图片路径
                    .apply(options )           // 设置配置
                    .into(imageView);           // 设置显示到指定
        }

    }


    /**
     * Writes JPEG at quality 50 to temp.jpg in the external storage root, overwriting it on each
     * call. On an I/O error, the File is deleted and returned missing, so no partial or earlier
     * image goes out in its place.
     */
    public static File getFile(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is built in memory before the file is touched.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);//50代表50%
        //在内存卡里保存图片的位置
        File photoFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            // createNewFile returns false when temp.jpg already exists, which is not an error;
            // FileOutputStream then truncates the old content.
            photoFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(photoFile);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[100 * 1024];
            int count = 0;
            // Copies in 100 KB chunks until read returns -1.
            while ((count = in.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            photoFile.delete();
        }
        return photoFile;
    }

}
