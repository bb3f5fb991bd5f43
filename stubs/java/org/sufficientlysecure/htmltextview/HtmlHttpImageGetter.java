/*
 * Stand-in for org.sufficientlysecure.htmltextview.HtmlHttpImageGetter (html-textview library,
 * not served by any registry): written for this project from the app's calls. It downloads
 * nothing: every image is an empty placeholder.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/** An ImageGetter for a TextView that answers each image source with an empty drawable. */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    public HtmlHttpImageGetter(TextView textView) {
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
        placeholder.setBounds(0, 0, 0, 0);
        return placeholder;
    }
}
