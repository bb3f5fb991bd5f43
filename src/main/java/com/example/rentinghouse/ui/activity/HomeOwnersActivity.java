/*
 * Collects a landlord certification form: complex name, address, property number, owner name and
 * ID number, two toggle pairs that set document and owner codes, and two property photos picked
 * from the gallery. Photo picks come back through onActivityResult and are kept as file1 and
 * file2. On submit, sub validates the form, uploads both photos in one multipart request behind a
 * progress dialog, and on success passes the two returned server paths to Submit, which posts the
 * whole form through LModule. A successful response closes this screen, and with Code 200 it also
 * opens AgreementsActivity with the returned Data as the house id.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xselector.XSelector;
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

public class HomeOwnersActivity extends MyActivity implements CompoundButton.OnCheckedChangeListener {

    private ImageView ivImage1, ivImage2;
    private Button btnCommit;

    /**
     * Codes sent with the form: HouseDocumentType is 0 after tv_newbook is tapped and 1 after
     * tv_oldbook, PropertyOwnerType is 0 after tv_ben and 1 after tv_ta; TypeString's default is
     * replaced by the launch extra in initData.
     */
    private String HouseDocumentType = "0", PropertyOwnerType = "0", TypeString = "1";
    private EditText etCompoundname, etAddress, etPropertynumber, etPropertyownername, etPropertyowneridnumber;
    private TextView tvBen, tvTa, tvNewbook, tvOldbook, tv_privacy;
    private List<LocalMedia> selectList1, selectList2;
    private LModule module;
    private ResizableCheckBox rbAgree;

    /**
     * Local files of the chosen photos; sub refuses to upload until both are set.
     */
    private File file1, file2;
    /**
     * Created lazily by mProgressDialog and reused for every upload from this screen.
     */
    private ProgressDialog dialog;
    private String mTitle;

    /**
     * A null TypeString launches nothing; Title is passed through as given, even when null.
     */
    public static void start(Context context, String TypeString, String Title) {
        if (TypeString == null) {
            return;
        }
        Intent intent = new Intent(context, HomeOwnersActivity.class);
        intent.putExtra("TypeS", TypeString);
        intent.putExtra("Title", Title);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        //填写框
        etAddress = findViewById(R.id.et_Address);
        etCompoundname = findViewById(R.id.et_CompoundName);
        etPropertynumber = findViewById(R.id.et_PropertyNumber);
        etPropertyownername = findViewById(R.id.et_PropertyOwnerName);
        etPropertyowneridnumber = findViewById(R.id.et_PropertyOwnerIdNumber);
        tv_privacy = findViewById(R.id.tv_privacy);
        tvBen = findViewById(R.id.tv_ben);
        tvTa = findViewById(R.id.tv_ta);
        module = new LModule();

        tvNewbook = findViewById(R.id.tv_newbook);
        tvOldbook = findViewById(R.id.tv_oldbook);
        ivImage1 = findViewById(R.id.iv_image1);
        ivImage2 = findViewById(R.id.iv_image2);
        rbAgree = findViewById(R.id.rb_agree);
        btnCommit = findViewById(R.id.btn_commit);

        rbAgree.setOnCheckedChangeListener(this);

        // All these taps go to onClick, which switches on the view id.
        btnCommit.setOnClickListener(this);
        tvOldbook.setOnClickListener(this);
        tvNewbook.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tvTa.setOnClickListener(this);
        tvBen.setOnClickListener(this);
        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);

        // Paints the default selections so the highlighted buttons match the initial codes of 0.
        onNewBook();
        onBen();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_oldbook:
                // Each tap sets its code and repaints the pair, so the highlighted button and the
                // value sent agree.
                HouseDocumentType = "1";
                onOldBook();
                break;
            case R.id.tv_newbook:
                onNewBook();
                HouseDocumentType = "0";
                break;
            case R.id.iv_image1:
                // Request codes CHOOSE_IMAGE_1 and CHOOSE_IMAGE_2 tell onActivityResult which image
                // slot the pick fills.
                showAlbum(UrlConfig.CHOOSE_IMAGE_1);
                break;
            case R.id.iv_image2:
                showAlbum(UrlConfig.CHOOSE_IMAGE_2);
                break;
            case R.id.tv_ben:
                PropertyOwnerType = "0";
                onBen();
                break;
            case R.id.tv_ta:
                PropertyOwnerType = "1";
                onTa();
                break;
            case R.id.btn_commit:
                sub();
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(getActivity(), ContractActivity.class);
                intent.putExtra(MyConstants.TYPES, "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Highlights tv_ta and dims tv_ben: the selected one gets color_FFFFFF text on a color_71ABFC
     * fill, the other color_3333 text on a color_F7F7F7 fill, both with stroke width 1 and radius
     * 5.
     */
    private void onTa() {
        tvBen.setTextColor(getResources().getColor(R.color.color_3333));
        tvTa.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_F7F7F7)
                .strokeWidth(1).radius(5).into(tvBen);

        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_71ABFC)
                .strokeWidth(1).radius(5).into(tvTa);
    }

    /**
     * Mirror of onTa with the roles swapped; onOldBook and onNewBook style the other pair the same
     * way.
     */
    private void onBen() {
        tvBen.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        tvTa.setTextColor(getResources().getColor(R.color.color_3333));
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_71ABFC)
                .strokeWidth(1).radius(5).into(tvBen);

        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_F7F7F7)
                .strokeWidth(1).radius(5).into(tvTa);
    }

    private void onOldBook() {
        tvNewbook.setTextColor(getResources().getColor(R.color.color_3333));
        tvOldbook.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_F7F7F7)
                .strokeWidth(1).radius(5).into(tvNewbook);

        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_71ABFC)
                .strokeWidth(1).radius(5).into(tvOldbook);
    }

    private void onNewBook() {
        tvNewbook.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        tvOldbook.setTextColor(getResources().getColor(R.color.color_3333));
        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_71ABFC)
                .strokeWidth(1).radius(5).into(tvNewbook);

        XSelector.shapeSelector()
                .setShape(GradientDrawable.RECTANGLE)
                .defaultBgColor(R.color.color_F7F7F7)
                .strokeWidth(1).radius(5).into(tvOldbook);
    }


    /**
     * Opens the gallery for exactly one image, with minimum and maximum both 1, camera capture and
     * compression enabled; the pick returns to onActivityResult under the given requestCode.
     */
    private void showAlbum(int requestCode) {
        /**
         * 多选
         */
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否使用微信图片选择风格
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)// 选择数到了时候，是否开启蒙层
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .forResult(requestCode);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a pick that does not return RESULT_OK, leave the previous photo
        // and file unchanged.
        switch (requestCode) {
            case UrlConfig.CHOOSE_IMAGE_1:
                if (resultCode == RESULT_OK) {
                    // Only the first selection is used, and it is the only one because the picker
                    // allows a single image.
                    selectList1 = PictureSelector.obtainMultipleResult(data);
                    // Glide shows the picked image as a preview in the tapped slot.
                    Glide.with(this).load(selectList1.get(0).getRealPath()).into(ivImage1);
                    //返回对象
                    file1 = new File(selectList1.get(0).getRealPath());
                }
                break;
            case UrlConfig.CHOOSE_IMAGE_2:
                if (resultCode == RESULT_OK) {
                    selectList2 = PictureSelector.obtainMultipleResult(data);
                    //返回对象
                    file2 = new File(selectList2.get(0).getRealPath());
                    Glide.with(this).load(selectList2.get(0).getRealPath()).into(ivImage2);
                }
                break;
        }
    }

    private void sub() {
        // Checks run in order and stop at the first failure, each with its own toast: both photos,
        // then complex name, address, property number and owner name must be non-empty and the
        // agreement box ticked; the owner ID number is not checked.
        if (file1 != null && file2 != null) {
            if (TextUtils.isEmpty(getCompoundname())) {
                toast("小区名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(getAddress())) {
                toast("详细地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(getPropertynumber())) {
                toast("房产编号不能为空");
                return;
            }
            if (TextUtils.isEmpty(getPropertyownername())) {
                toast("产权人不能为空");
                return;
            }
            if (!rbAgree.isChecked()) {
                toast("请阅读并同意《房东认证协议》");
                return;
            }
            // Both files go under the same ImportImage[] key so they arrive as one array, and each
            // reports upload progress to the shared callback.
            PostRequest postRequest = EasyHttp.post("/api/House/PostImageFile");
            postRequest.params("ImportImage[]", file1, mUIProgressResponseCallBack);
            postRequest.params("ImportImage[]", file2, mUIProgressResponseCallBack);

            // The dialog comes from mProgressDialog, so the progress updates from
            // mUIProgressResponseCallBack land in the same ProgressDialog this callback shows.
            ProgressDialogCallBack<String> callBack = new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                @Override
                public void onSuccess(String response) {
                    PostImageFileBean bean = GsonUtil.GsonToBean(response, PostImageFileBean.class);
                    // Only code 200 continues; any other code ends with no message. The first
                    // returned path is sent as the first image and the second as the second.
                    if (bean.getCode() == 200) {
                        String path = bean.getData().get(0).getPath();
                        String path1 = bean.getData().get(1).getPath();
                        Submit(path, path1);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);

                }
            };
            postRequest.execute(callBack);
        } else {
            toast("请选择房产图片");
        }
    }

    /**
     * Reads the text fields again at this point, so edits made while the upload ran are included
     * in the form.
     */
    private void Submit(String path, String path1) {

        showDialog();
        module.PostLandlordData(path, path1, getCompoundname(), getAddress(), HouseDocumentType,
                getPropertynumber(), PropertyOwnerType, getPropertyownername(), getPropertyowneridnumber(), TypeString, new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        LoggerUtils.d(" response " + response);
                        try {
                            // The activity finishes on any successful response, before Code is
                            // checked; with Code 200 it also starts AgreementsActivity carrying
                            // Data as the house id.
                            finish();
                            JSONObject object = new JSONObject(response);
                            if (object.getString("Code").equals("200")) {
                                String data = object.getString("Data");
                                LoggerUtils.e("data " + data);
                                finish();
                                Intent intent = new Intent(getActivity(), AgreementsActivity.class);
                                intent.putExtra(MyConstants.HOUSE_ID, data);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON, or lacks Code or Data, is only
                            // logged; by then the screen has already finished.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String ErrMsg, String code) {
                        toast(ErrMsg);
                        hideDialog();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        hideDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        // Overwrites the default TypeString with the extra given to start; mTitle becomes the
        // screen title.
        TypeString = getString("TypeS");
        mTitle = getString("Title");
        LoggerUtils.e(" TypeString  -->  " + TypeString);
        setTitle(mTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_owners;

    }

    private String getCompoundname() {
        return etCompoundname.getText().toString().trim();
    }

    private String getAddress() {
        return etAddress.getText().toString().trim();
    }

    private String getPropertynumber() {
        return etPropertynumber.getText().toString().trim();
    }

    private String getPropertyownername() {
        return etPropertyownername.getText().toString().trim();
    }

    private String getPropertyowneridnumber() {
        return etPropertyowneridnumber.getText().toString().trim();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // sub reads rbAgree.isChecked() itself at submit time, so this listener keeps no state.
        switch (buttonView.getId()) {
            //用户协议
            case R.id.rb_agree:
                rbAgree.isChecked();
                break;
        }
    }

    /**
     * Builds one horizontal, non-cancellable dialog with a 0 to 100 range on first use and returns
     * that same dialog afterwards.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(HomeOwnersActivity.this);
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
            // Multiplying before dividing keeps integer precision: 512000 of 2048000 bytes gives
            // 51200000 / 2048000 = 25, whereas dividing first would give 0 until the end.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // Once the body is fully sent, the dialog message switches to the upload-complete
            // text.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };
}
