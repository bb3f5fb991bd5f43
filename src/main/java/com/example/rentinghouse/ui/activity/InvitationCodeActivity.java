/*
 * Fetches an invitation code and its image and shows them, and lets the code be copied. initData
 * shows a loading dialog and calls LModule.PostQrCode. On success, the response's base64 image
 * string is decoded to a bitmap, loaded into the image view with Glide, and the code text is
 * shown. Every failure path hides the dialog, but only onError shows a message.
 */
package com.example.rentinghouse.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.InvitationCodeBean;
import com.example.rentinghouse.utils.Base64Image;
import com.example.rentinghouse.utils.GsonUtil;
import com.zhouyou.http.exception.ApiException;

public class InvitationCodeActivity extends MyActivity {

    private TextView tvInvitationCode;
    private ImageView imageView;
    private TextView tv_copy;
    private ImageView iv_back;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void initView() {
        tvInvitationCode = findViewById(R.id.tv_InvitationCode);
        tv_copy = findViewById(R.id.tv_copy);
        iv_back = findViewById(R.id.iv_back);
        imageView = findViewById(R.id.iv_code);
        tv_copy.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Sizes the image view to half the screen's width and half its height by changing its
        // existing layout params before layout.
        layoutParams.width = display.getWidth() / 2;
        layoutParams.height = display.getHeight() / 2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                copyContentToClipboard(tvInvitationCode.getText().toString().trim(), getActivity());
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        showDialog();
        module.PostQrCode(new MCallback() {
            @Override
            public void onSuccess(String s) {
                hideDialog();
                InvitationCodeBean bean = GsonUtil.GsonToBean(s, InvitationCodeBean.class);
                InvitationCodeBean.DataDTO data = bean.getData();
                Bitmap bitmap = Base64Image.stringtoBitmap(data.getImageStr());
                // The null check guards against the view being missing when the response arrives;
                // the code text is set only inside it.
                if (imageView != null) {
                    Glide.with(getActivity())
                            .load(bitmap)
                            .into(imageView);
                    tvInvitationCode.setText(data.getInvitationCode());
                }
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    /**
     * 复制
     *
     * @param content 内容
     * @param context 上下文
     */
    public void copyContentToClipboard(String content, Context context) {
        // Puts the given text on the clipboard as a plain-text clip labelled "Label". The copy
        // button passes the trimmed text currently displayed, so the result depends on what the
        // view shows at the moment of the tap.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
        toast("复制成功");
    }
}
