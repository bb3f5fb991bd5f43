/*
 * Shows one consulting entry passed in whole through the intent: its title, a rounded head image,
 * label, creation time and HTML content. start refuses a null entry and puts it in the intent as a
 * serializable extra; initView reads it back into mData, and initData fills the views from it, so
 * mData must be read before initData runs.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.ConsultingBean;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ConsultingDetailActivity extends MyActivity {
    private TextView tvTitle;
    private ImageView ivUserHead;
    private TextView tvLabel;
    private TextView tvCreateTime;
    private HtmlTextView tvContent;
    private ConsultingBean.DataDTO mData;

    public static void start(Context context, ConsultingBean.DataDTO data) {
        if (null == data) {
            return;
        }
        Intent intent = new Intent(context, ConsultingDetailActivity.class);
        // The entry travels as a serializable extra under MyConstants.BEAN, the key initView
        // reads.
        intent.putExtra(MyConstants.BEAN, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consulting_detail;
    }

    @Override
    protected void initView() {
        ivUserHead = findViewById(R.id.iv_user_head);
        tvLabel = findViewById(R.id.tv_Label);
        tvCreateTime = findViewById(R.id.tv_CreateTime);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        mData = getSerializable(MyConstants.BEAN);
    }

    @Override
    protected void initData() {
        tvTitle.setText(mData.getTitle());
        // A corner radius of 100 pixels, which rounds small head images into a circle.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(100));
        // The image address is the host from the rentinghouse.imageHost system property, or the
        // built-in default host when it is unset, followed by the entry's path.
        Glide.with(getActivity()).load(System.getProperty("rentinghouse.imageHost", "http://203.0.113.1:80") + mData.getPath()).apply(options).into(ivUserHead);
        tvLabel.setText(mData.getLabel());
        tvCreateTime.setText(mData.getCreateTime());
        // The image getter loads pictures inside the HTML over HTTP into this same text view.
        tvContent.setHtml(mData.getContents(), new HtmlHttpImageGetter(tvContent));
    }
}
