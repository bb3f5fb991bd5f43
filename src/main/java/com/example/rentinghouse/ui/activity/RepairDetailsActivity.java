/*
 * Shows one repair record handed in through start: house header, project, address, user name and
 * phone, description and time. When the record's state is 0 and the stored "Type" is "2", the
 * screen keeps a picker grid and a commit button. Commit uploads the picked, compressed images in
 * one multipart request with a progress dialog. It then joins the returned paths with commas,
 * sends them with the record id through PostRepairUpdate, and closes the screen. For a record in
 * state 1, the stored comma-separated image paths fill a second grid, and tapping one opens a
 * full-screen preview built against the base URL. The fields selectList, adapter and stringList
 * carry state from the picker result to the upload and the preview.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.entity.RepairHistoryBean;
import com.example.rentinghouse.ui.adapter.GridImageAdapter;
import com.example.rentinghouse.ui.adapter.MyImageListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.utils.UiUtils;
import com.example.rentinghouse.widget.FullyGridLayoutManager;
import com.example.rentinghouse.widget.GlideEngine;
import com.example.rentinghouse.widget.ItemGridDecoration;
import com.hjq.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Taps on the finished-images grid arrive through onItemClick.
 */
public class RepairDetailsActivity extends MyActivity implements  MyImageListAdapter.OnItemClickListener {
    private ImageView ivItem;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvSellPrice;
    private TextView tvContent;
    private TextView tvProject1;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvDescribe;
    private TextView tvPhone;
    private Button btnCommit;
    private RepairHistoryBean.DataDTO mData;
    private RecyclerView rclImages;
    private RecyclerView rclImages1;
    /**
     * Empty starting list for the picker grid; after a pick the adapter gets selectList instead.
     */
    private List<LocalMedia> ImgSelectList = new ArrayList<>();
    /**
     * Reused on every upload: cleared, then filled from selectList.
     */
    private List<File> imageList = new ArrayList<>();
    /**
     * Null until the first successful pick; addImage refuses to upload while it is null.
     */
    private List<LocalMedia> selectList;
    /**
     * Caps both the gallery selection and the number of tiles the grid allows.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter adapter;
    /**
     * The add tile opens the gallery for images with request code CHOOSE_IMAGE, which
     * onActivityResult matches.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showAlbum(PictureMimeType.ofImage(), maxSelectNum, UrlConfig.CHOOSE_IMAGE);
        }
    };
    private LModule module = new LModule();
    /**
     * Created lazily by mProgressDialog and reused for every upload.
     */
    private ProgressDialog dialog;

    private DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Set only for a record in state 1 that has images; onItemClick does nothing while it is null.
     */
    private List<String> stringList;

    /**
     * Opens nothing for a null record; the record travels under MyConstants.BEAN and initView
     * reads it back.
     */
    public static void start(Context context, RepairHistoryBean.DataDTO data) {
        //判空
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, RepairDetailsActivity.class);
        intent.putExtra(MyConstants.BEAN, data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_details;
    }

    @Override
    protected void initView() {
        ivItem = findViewById(R.id.iv_item);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvSellPrice = findViewById(R.id.tv_SellPrice);
        tvContent = findViewById(R.id.tv_content);
        tvProject1 = findViewById(R.id.tv_Project1);
        tvAddress = findViewById(R.id.tv_address);
        tvName = findViewById(R.id.tv_name);
        tvDescribe = findViewById(R.id.tv_Describe);
        tvPhone = findViewById(R.id.tv_phone);
        btnCommit = findViewById(R.id.btn_commit);
        rclImages = findViewById(R.id.rcl_images);
        rclImages1 = findViewById(R.id.rcl_images1);

        btnCommit.setOnClickListener(this);


        mData = getSerializable(MyConstants.BEAN);
        // Runs after rclImages is found, since initWidget sets up that grid.
        initWidget();
    }

    @Override
    protected void initData() {
        tvTitle.setText(mData.getHourseInfo().getLeaseTypeName() + "|" + mData.getHourseInfo().getCompoundName());
        tvContent.setText(mData.getHourseInfo().getRoomCount() + "室  " + mData.getHourseInfo().getTotalArea() + "㎡  " + mData.getHourseInfo().getRegion());
        tvSellPrice.setText("￥" + format.format(new BigDecimal(mData.getHourseInfo().getSellPrice())));
        if (mData.getHourseInfo() != null) {
            if (mData.getHourseInfo().getHourseImages().size() > 0) {
                ImageUtils.showImage3(getContext(), ivItem, mData.getHourseInfo().getHourseImages().get(0));
            }
        }
        tvProject1.setText(mData.getProject1());
        // Region followed directly by compound name, with no separator.
        tvAddress.setText(mData.getHourseInfo().getRegion() + mData.getHourseInfo().getCompoundName());
        tvName.setText(mData.getUserInfo().getName());
        tvPhone.setText(mData.getUserInfo().getIphone());
        tvDescribe.setText(mData.getDescribe());
        tvTime.setText(mData.getStartTime() + "");

        //state 维修状态 0待维修1已维修
        if (mData.getState() != 0) {
            btnCommit.setVisibility(View.GONE);
            rclImages.setVisibility(View.GONE);
        }
        if (!SPUtils.getInstance().getString("Type").equals("2")) {
            btnCommit.setVisibility(View.GONE);
            rclImages.setVisibility(View.GONE);
        }
        if (mData.getState() == 1) {
            if (mData.getImages() != null) {
                // Splitting on commas turns "a.jpg,b.jpg" into two entries. The paths stay
                // relative until onItemClick prefixes them.
                stringList = Arrays.asList(mData.getImages().split(","));
                LoggerUtils.e("result" + stringList.toString());
                // Four columns for the images already uploaded.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
                //设置RecyclerView属性
                rclImages1.setLayoutManager(layoutManager);
                //设置适配器
                MyImageListAdapter adapter = new MyImageListAdapter(getActivity(), stringList);
                rclImages1.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(4), R.color.color_F4F4));
                rclImages1.setAdapter(adapter);
                // Taps report their position to onItemClick.
                adapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                addImage();
                break;
        }
    }

    private void addImage() {
        if (selectList == null) {
            toast("请选择图片");
            return;
        }
        imageList.clear();
        LoggerUtils.e("selectList-->>> " + selectList.size());
        for (LocalMedia localMedia : selectList) {
            // Sends the compressed file, relying on the compression the gallery was opened with in
            // showAlbum.
            imageList.add(new File(localMedia.getCompressPath()));

        }
        // All files go under the single field "ImportImage[]", and upload progress is reported to
        // mUIProgressResponseCallBack.
        PostRequest request = EasyHttp.post("/api/House/PostImageFile")
                .addFileParams("ImportImage[]", imageList, mUIProgressResponseCallBack);
        // Passing mProgressDialog lets the library show the upload dialog while the request runs.
        request.execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String s) {
                LoggerUtils.e(BaseActivity.TAG, " 图片 -- onSuccess: " + s);
                PostImageFileBean entity = GsonUtil.GsonToBean(s, PostImageFileBean.class);
                // Only code 200 goes on to sub; any other code ends the flow here.
                if (entity.getCode() == 200) {
                    // A comma goes before every path except the first, so p1, p2 and p3 become
                    // "p1,p2,p3".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < entity.getData().size(); i++) {
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append(entity.getData().get(i).getPath());
                    }
                    LoggerUtils.e("    private String Images " + stringBuffer);
                    sub(stringBuffer + "");
                }
            }

            @Override
            public void onError(ApiException e) {
                // Leaves error handling, including closing the dialog, to the library callback.
                super.onError(e);
            }
        });
    }

    private void sub(String images) {
        // The record id is sent as a string together with the joined image paths.
        module.PostRepairUpdate(mData.getId() + "", images, new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean base = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(base.getMessage());
                // The screen closes only on success; onError shows the message and onFailed does
                // nothing.
                finish();
            }

            @Override
            public void onFailed(ApiException e) {

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

        });
    }

    private void initWidget() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rclImages.setLayoutManager(manager);
        // Four columns with 4 dp spacing, and no spacing on the outer edges.
        rclImages.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 4), false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // Starts empty and allows at most maxSelectNum tiles.
        adapter.setList(ImgSelectList);
        adapter.setSelectMax(maxSelectNum);
        rclImages.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            // This local list holds what the grid shows now and hides the field of the same name.
            List<LocalMedia> selectList = adapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mimeType = PictureMimeType.getMimeType(pictureType);
                // Images open in the picker's preview at the tapped position, and videos in its
                // video player.
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(this).themeStyle(R.style.picture_default_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(this).externalPictureVideo(media.getPath());
                        break;
                }
            }
        });
    }

    private void showAlbum(int mimeType, int maxSelectNum, int requestCode) {
        // Multiple selection of 1 to maxSelectNum items, with a camera tile and compression on.
        // Files under 10 KB are left uncompressed, and the result comes back to onActivityResult
        // under requestCode.
        PictureSelector.create(this).openGallery(mimeType)
                .imageEngine(GlideEngine.createGlideEngine()).isWeChatStyle(true)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .synOrAsy(true)
                .minimumCompressSize(10)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UrlConfig.CHOOSE_IMAGE:// 图片选择
                // A cancelled pick keeps the previous selection.
                if (resultCode == RESULT_OK) {
                    // Replaces the previous selection instead of adding to it: picking 3 images
                    // and then 2 leaves only the 2.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            // Built once, as a horizontal bar with a maximum of 100 so percentages map straight
            // onto it, and it can't be dismissed by the user.
            if (dialog == null) {
                dialog = new ProgressDialog(RepairDetailsActivity.this);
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
            // Multiplies before dividing so integer division keeps the percentage, e.g. 512000 of
            // 2048000 bytes gives 51200000 / 2048000 = 25.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // On the last callback the message switches to show that the upload is complete.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    @Override
    public void onItemClick(int position) {
       if (stringList!=null){
           //查看大图
           List<String> imageList=new ArrayList<>();
           for (String s : stringList) {
               // Prefixes each relative path with UrlConfig.baseUrl to get an address the preview
               // can load.
               imageList.add(UrlConfig.baseUrl+s);
           }
           LoggerUtils.e("imageList --->>  " + imageList);
           // Opens the preview at the tapped image, with the others reachable by swiping.
           ImagePreview.getInstance().setContext(this).setIndex(position).setImageList(imageList).start();
       }
    }
}
