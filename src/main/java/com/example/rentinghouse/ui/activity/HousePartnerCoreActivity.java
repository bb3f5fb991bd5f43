/*
 * Collects a community name, a detailed address and three identity photos, then registers the user
 * as a house partner in two network steps. Tapping one of the three image views opens a
 * single-image picker; onActivityResult stores the picked file in the slot matching the request
 * code and shows a preview. sub() checks the inputs, uploads the three files in one multipart
 * request, then passes the returned paths to Submit(), which sends the form through
 * LModule.PostDirector. A successful registration opens AgreementsActivity with the id the server
 * returns.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.GlideEngine;
import com.example.rentinghouse.widget.ResizableCheckBox;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HousePartnerCoreActivity extends MyActivity {
    private EditText et_name;
    private EditText et_number;
    private TextView tv_privacy;
    private Button btn_commit;
    /**
     * Sends the final partner record in Submit(); the images must already be uploaded, because it
     * only takes their server paths.
     */
    private LModule mModule = new LModule();
    /**
     * Defaults to "2" and is replaced in initData() by the "TypeS" extra.
     */
    private String TypeString = "2";
    private String mTitle;

    /**
     * Builds the intent with the "TypeS" and "Title" extras that initData() reads back; a null
     * type returns without starting anything.
     */
    public static void start(Context context, String TypeString, String Title) {
        if (TypeString == null) return;
        Intent starter = new Intent(context, HousePartnerCoreActivity.class);
        starter.putExtra("TypeS", TypeString);
        starter.putExtra("Title", Title);
        context.startActivity(starter);
    }

    private ImageView ivJust;
    private ImageView ivBack;
    /**
     * Null until the user picks an image: file1 comes from iv_just, file2 from iv_back and file3
     * from iv_image1; sub() refuses to upload while any of them is null.
     */
    private File file1;
    private File file2;
    private File file3;
    private List<LocalMedia> selectList1;
    private List<LocalMedia> selectList2;
    private List<LocalMedia> selectList3;
    private ResizableCheckBox rbAgree;
    private ImageView ivImage1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_partner_core;
    }

    @Override
    protected void initView() {
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        tv_privacy = findViewById(R.id.tv_privacy);
        btn_commit = findViewById(R.id.btn_commit);
        ivJust = findViewById(R.id.iv_just);
        rbAgree = findViewById(R.id.rb_agree);
        ivBack = findViewById(R.id.iv_back);
        ivImage1 = findViewById(R.id.iv_image1);

        // Every clickable view routes to onClick, which switches on the view id.
        btn_commit.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivJust.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                sub();
                break;
            case R.id.tv_privacy:
                // Passes the fixed type "2" to ContractActivity, not the TypeString received in
                // the launch intent.
                Intent intent = new Intent(getActivity(), ContractActivity.class);
                intent.putExtra(MyConstants.TYPES, "2");
                startActivity(intent);
                break;
            case R.id.iv_just:
                //上传图片
                showAlbum(UrlConfig.CHOOSE_IMAGE_1);
                break;
            case R.id.iv_back:
                showAlbum(UrlConfig.CHOOSE_IMAGE_2);
                break;
            case R.id.iv_image1:
                showAlbum(UrlConfig.CHOOSE_IMAGE_3);
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: front and back
     * photos, name, address, hand-held photo, then the agreement checkbox. Only when all pass does
     * the upload start.
     */
    private void sub() {
        if (file1 == null || file2 == null) {
            toast("请选择身份证照片");
            return;
        }
        if (TextUtils.isEmpty(getName())) {
            toast("小区名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(getNumber())) {
            toast("详细地址不能为空");
            return;
        }
        if (file3 == null) {
            toast("手持身份证照片");
            return;
        }
        if (!rbAgree.isChecked()) {
            toast("请阅读并同意《合作伙伴协议》");
            return;
        }
        //提交图片
        PostRequest postRequest = EasyHttp.post("/api/House/PostImageFile")
                .params("ImportImage[]", file1, mUIProgressResponseCallBack)//这里上传的是服务器定义的key
                .params("ImportImage[]", file2, mUIProgressResponseCallBack)//一个key传多张文件
                .params("ImportImage[]", file3, mUIProgressResponseCallBack);//一个key传多张文件
        // All three files go under the same key, so the order file1, file2, file3 is the order of
        // parts in the request; each part reports progress to mUIProgressResponseCallBack, and the
        // callback is built around mProgressDialog.
        postRequest.execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String response) {
                PostImageFileBean postImageFileBean = GsonUtil.GsonToBean(response, PostImageFileBean.class);
                // A code other than 200 ends the flow with no message. On 200, entries 0, 1 and 2
                // go to Submit() in that order, so they line up with file1, file2 and file3 only
                // if the server returns paths in upload order.
                if (postImageFileBean.getCode() == 200) {
                    List<PostImageFileBean.Data> data = postImageFileBean.getData();
                    String path = data.get(0).getPath();
                    String path1 = data.get(1).getPath();
                    String path2 = data.get(2).getPath();
                    Submit(path, path1,path2);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    private String getNumber() {
        return et_number.getText().toString().trim();
    }

    private String getName() {
        return et_name.getText().toString().trim();
    }

    /**
     * Second step of the flow: the name and address are read from the fields again now, so edits
     * made during the upload are the ones sent.
     */
    private void Submit(String imgUrl, String imgUrl2, String imgUrl3) {
        showDialog();
        mModule.PostDirector(getName(), getNumber(), imgUrl, imgUrl2, imgUrl3, new MCallback() {
            @Override
            public void onSuccess(String res) {
                hideDialog();
                LoggerUtils.d(" response " + res);
                try {
                    // The activity is finished before the response is parsed, so the screen closes
                    // whatever Code holds and even when parsing throws. Only Code "200" also opens
                    // AgreementsActivity.
                    finish();
                    JSONObject json = new JSONObject(res);
                    // Code is compared as a string. A missing "Code" or "Data" key makes getString
                    // throw JSONException, which is only printed.
                    String code = json.getString("Code");
                    if (code.equals("200")) {
                        String data = json.getString("Data");
                        LoggerUtils.e("data " + data);
                        HousePartnerCoreActivity.this.finish();
                        Intent intent = new Intent(getActivity(), AgreementsActivity.class);
                        intent.putExtra(MyConstants.HOUSE_ID, data);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
                hideDialog();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    /**
     * Opens the gallery for exactly one image (min and max are both 1), with camera and
     * compression enabled. requestCode comes back unchanged in onActivityResult and selects which
     * slot is filled.
     */
    private void showAlbum(int requestCode) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)//是否使用微信图片选择
                .isWithVideoImage(false)//图片和视屏一起筛选
                .isMaxSelectEnabledMask(true)//选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置相册Activity方向，不设置默认使用系统
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UrlConfig.CHOOSE_IMAGE_1:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList1 = PictureSelector.obtainMultipleResult(data);
                    // The upload uses the file at getRealPath(), while the preview is loaded from
                    // getPath().
                    file1 = new File(selectList1.get(0).getRealPath());
                    Glide.with(this).load(selectList1.get(0).getPath()).into(ivJust);
                }
                break;
            case UrlConfig.CHOOSE_IMAGE_2:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList2 = PictureSelector.obtainMultipleResult(data);
                    file2 = new File(selectList2.get(0).getRealPath());
                    Glide.with(this).load(selectList2.get(0).getPath()).into(ivBack);
                }
                break;
            case UrlConfig.CHOOSE_IMAGE_3:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList3 = PictureSelector.obtainMultipleResult(data);
                    file3 = new File(selectList3.get(0).getRealPath());
                    Glide.with(this).load(selectList3.get(0).getPath()).into(ivImage1);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Reads the two extras written by start(); the title is applied to the screen and the type
        // is only logged.
        TypeString = getString("TypeS");
        mTitle = getString("Title");
        LoggerUtils.e(" TypeString  -->  " + TypeString);
        setTitle(mTitle);
    }

    private ProgressDialog dialog;
    /**
     * The dialog is created on the first getDialog() call and reused afterwards, so the upload
     * callback and the progress listener always update the same instance. It cannot be cancelled
     * by the user.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(HousePartnerCoreActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("正在上传...");
                dialog.setTitle("文件上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }
            return dialog;
        }

    };

    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Progress is scaled to the dialog's 0–100 range before dividing, e.g. 512 bytes of
            // 2048 gives 51200 / 2048 = 25.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // When the last part is done, the message switches to the completed text while the bar
            // stays at its last value.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };
}
