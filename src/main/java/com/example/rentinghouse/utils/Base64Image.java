/*
 * Converts between Base64 text and Bitmap, encoding images as PNG.
 */
package com.example.rentinghouse.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Image {
    /**
     ** @param str
     ** @return Bitmap          将 base64 字符串转换为一张图片
     **/
    public static Bitmap stringtoBitmap(String str) {
        //将字符串转换为Bitmap类型
        Bitmap bitmap = null;
        try {
            // Malformed Base64 throws and is caught, and bytes that are not an image make
            // decodeByteArray return null; either way the caller gets null.
            byte[] bitmapArray = Base64.decode(str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     **
     ** @param bitmap
     ** @return base64字符串    将一张图片转换为 base64 字符串
     **/
    public static String bitmaptoString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; DEFAULT adds line breaks to the
        // output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
