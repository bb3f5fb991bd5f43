/*
 * Shows the user's identity-card certification and, when allowed, submits a new one. On start,
 * startCard() asks LModule for the current certification state. For states 0 and 1 it fills in and
 * locks the form. For state -1 it fills in the earlier data, keeps the form editable and shows the
 * server's remark. Submitting uploads the front and back photos in one multipart request, then
 * PostCertificationAdd sends the returned paths with the name and ID number.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.CertificationBean;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.GlideEngine;
import com.example.rentinghouse.widget.PhoneCallDialog;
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

public class IdentityCardActivity extends MyActivity {

    private EditText etName;
    private EditText etNumber;
    /**
     * Used both to read the current certification (startCard) and to submit a new one (Submit).
     */
    private LModule mModule = new LModule();
    private Button btnSubmit;
    /**
     * Picker results for the front (iv_just) and back (iv_back) photos; the files stay null until
     * a pick succeeds, and sub() uploads nothing while either is null.
     */
    private List<LocalMedia> justSelectList;
    private List<LocalMedia> backSelectList;
    private File justFile;
    private File backFile;
    private ImageView ivJust;
    private ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_card;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_name);
        etNumber = findViewById(R.id.et_number);
        ivJust = findViewById(R.id.iv_just);
        ivBack = findViewById(R.id.iv_back);
        btnSubmit = findViewById(R.id.btn_submit);
        // Routing all three views here matters for startCard(): setOnClickListener makes a view
        // clickable, so the later setClickable(false) calls are what lock them.
        btnSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivJust.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                sub();
                break;
            case R.id.iv_just:
                //上传图片
                showAlbum(UrlConfig.CHOOSE_IMAGE_1);
                break;
            case R.id.iv_back:
                showAlbum(UrlConfig.CHOOSE_IMAGE_2);
                break;
        }
    }

    @Override
    protected void initData() {
        // Loads the existing certification as soon as the screen's data is initialised, so the
        // form reflects the server state before the user edits it.
        startCard();
    }

    private void startCard() {
        showDialog();
        mModule.PostCertification(new MCallback() {
            @Override
            public void onSuccess(String res) {
                // The response is parsed without a code check, and getData() is used directly.
                CertificationBean certificationBean = GsonUtil.GsonToBean(res, CertificationBean.class);
                CertificationBean.DataDTO dataDTO = certificationBean.getData();
                hideDialog();
                int state = dataDTO.getState();
                // State 0 locks everything: photo views and submit button become non-clickable,
                // both text fields are disabled, and the button text changes to the submitted
                // label. The three ifs are not chained, but each tests a different state, so at
                // most one branch runs; any other state leaves the form as laid out.
                if (dataDTO.getState() == 0) {
                    ivJust.setClickable(false);
                    ivBack.setClickable(false);
                    Glide.with(IdentityCardActivity.this).load(UrlConfig.baseUrl + dataDTO.getIdCardJust()).into(ivJust);
                    Glide.with(IdentityCardActivity.this).load(UrlConfig.baseUrl + dataDTO.getIdCardback()).into(ivBack);
                    etName.setFocusable(false);
                    etName.setEnabled(false);
                    etNumber.setFocusable(false);
                    etNumber.setEnabled(false);
                    etName.setText(dataDTO.getPartnerName());
                    etNumber.setText(dataDTO.getIdCardNum());
                    btnSubmit.setClickable(false);
                    btnSubmit.setText("已提交");
                }if (dataDTO.getState() == - 1){

                    Glide.with(IdentityCardActivity.this).load(UrlConfig.baseUrl + dataDTO.getIdCardJust()).into(ivJust);
                    Glide.with(IdentityCardActivity.this).load(UrlConfig.baseUrl + dataDTO.getIdCardback()).into(ivBack);
                    etName.setText(dataDTO.getPartnerName());
                    etNumber.setText(dataDTO.getIdCardNum());
                    PhoneCallDialog remarkDialog = new PhoneCallDialog(getActivity(), R.style.dialog);
                    remarkDialog.show();
                    remarkDialog.setTvSure("确定");
                    remarkDialog.setTvCancle("取消");
                    remarkDialog.setContent(dataDTO.getRemark()+"");
                    remarkDialog.setDialogViewListener(new PhoneCallDialog.DialogViewListener() {
                        @Override
                        public void onListSureClick(View v, String s) {
                            remarkDialog.cancel();
                        }
                    });



                }if (dataDTO.getState() == 1){
                    // State 1 locks the form the same way as state 0, with the certified label on
                    // the button instead.
                    ivJust.setClickable(false);
                    ivBack.setClickable(false);
                    Glide.with(IdentityCardActivity.this).load(UrlConfig.baseUrl + dataDTO.getIdCardJust()).into(ivJust);
                    Glide.with(IdentityCardActivity.this).load(UrlConfig.baseUrl + dataDTO.getIdCardback()).into(ivBack);
                    etName.setFocusable(false);
                    etName.setEnabled(false);
                    etNumber.setFocusable(false);
                    etNumber.setEnabled(false);
                    etName.setText(dataDTO.getPartnerName());
                    etNumber.setText(dataDTO.getIdCardNum());
                    btnSubmit.setClickable(false);
                    btnSubmit.setText("已认证");
                }
            }

            @Override
            public void onError(String message, String code) {
                // Server-side error: hide the dialog and show the server's message.
                hideDialog();
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    /**
     * With either photo missing the method returns silently with no toast. Only the name is
     * checked for emptiness; the ID number is sent as typed, even when empty.
     */
    private void sub() {
        if (justFile != null && backFile != null) {
            if (TextUtils.isEmpty(getName())) {
                toast("姓名不能为空");
                return;
            }
            LoggerUtils.e("file1  --> " + justFile.getPath());
            LoggerUtils.e("file2  --> " + backFile.getPath());
            //提交图片
            PostRequest request = EasyHttp.post("/api/House/PostImageFile")
                    .params("ImportImage[]", justFile, mUIProgressResponseCallBack)//这里上传的是服务器定义的key
                    .params("ImportImage[]", backFile, mUIProgressResponseCallBack);//一个key传多张文件
            // The front file is added first, so the server's path list is expected in front, back
            // order; progress for both parts feeds the same dialog through
            // mUIProgressResponseCallBack.
            request.execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                @Override
                public void onSuccess(String s) {
                    PostImageFileBean postImageFileBean = GsonUtil.GsonToBean(s, PostImageFileBean.class);
                    // A code other than 200 stops the flow with no message. On 200, entry 0 is
                    // taken as the front path and entry 1 as the back path.
                    if (postImageFileBean.getCode() == 200) {
                        List<PostImageFileBean.Data> data = postImageFileBean.getData();
                        String justPath = data.get(0).getPath();
                        String backPath = data.get(1).getPath();
                        Submit(justPath, backPath);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Second step: sends the uploaded paths with the name and number read from the fields at this
     * moment. On success it toasts the server's message and closes the screen whatever the message
     * says.
     */
    private void Submit(String justPath, String backPath) {
        showDialog();
        mModule.PostCertificationAdd(justPath, backPath, getName(), getNumber(), new MCallback() {
            @Override
            public void onSuccess(String res) {
                hideDialog();
                BaseBean baseBean = GsonUtil.GsonToBean(res, BaseBean.class);
                toast(baseBean.getMessage());
                IdentityCardActivity.this.finish();
            }

            @Override
            public void onError(String message, String code) {
                // The dialog shown at the start of Submit is hidden on both failure paths, but
                // only the server-error path shows a message.
                toast(message);
                hideDialog();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    private String getNumber() {
        return etNumber.getText().toString().trim();
    }

    private String getName() {
        return etName.getText().toString().trim();
    }

    /**
     * One-image gallery picker with camera and compression; requestCode is echoed back to
     * onActivityResult to choose the front or back slot.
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
                    justSelectList = PictureSelector.obtainMultipleResult(data);
                    justFile = new File(justSelectList.get(0).getRealPath());
                    Glide.with(this).load(justSelectList.get(0).getPath()).into(ivJust);
                }
                break;
            case UrlConfig.CHOOSE_IMAGE_2:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    backSelectList = PictureSelector.obtainMultipleResult(data);
                    backFile = new File(backSelectList.get(0).getRealPath());
                    Glide.with(this).load(backSelectList.get(0).getPath()).into(ivBack);
                }
                break;
        }
    }

    private ProgressDialog dialog;
    /**
     * The dialog is created lazily and cached in the dialog field, so the request callback and the
     * progress listener operate on one instance. Horizontal style with max 100 matches the
     * percentage computed below.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(IdentityCardActivity.this);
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
            // Multiplying by 100 before the long division keeps precision, e.g. 300 of 1200 bytes
            // gives 30000 / 1200 = 25.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // Once the upload reports done, only the message changes; dismissing is left to the
            // request callback.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };
}
