/*
 * Collects a room listing (name, area, monthly rent, contract period, occupancy type, description,
 * up to nine photos and at most one video) and posts it to the server. Submitting runs as a chain
 * of calls. sub checks the fields and fills the shared InputHouseBean. addVideo runs only when a
 * video was picked: it uploads a cover frame plus the video and stores both returned paths.
 * addImage uploads the photos and stores their paths. subData posts the bean as JSON. The pickers
 * fill selectList and videoMedia through onActivityResult, and both uploads report progress into
 * one shared progress dialog.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.InputHouseBean;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.event.HomeManagePosTEventBus;
import com.example.rentinghouse.ui.adapter.GridImageAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.widget.FullyGridLayoutManager;
import com.example.rentinghouse.widget.GlideEngine;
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
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen built on MyActivity; it registers itself as the click listener for the submit button and
 * the responsible-person row, and handles both in onClick.
 */
public class InputActivity extends MyActivity {

    private LinearLayout ll_conscientious;
    private TextView tv_conscientious;
    private RecyclerView rclImages;
    private EditText et_Describe;
    private Button btnSubmit;
    private EditText etRoomName;
    private EditText etOccupancyType;
    private EditText etContractPeriod;
    private EditText etSellPrice;
    private EditText etTotalArea;
    /**
     * House id handed to start(), read back in initData and copied into the bean when submitting.
     */
    private String HouseId;


    /**
     * Opens the screen for one house id; a null id returns without starting anything, so the
     * screen is never opened without an id.
     */
    public static void start(Context context, String HouseId) {
        if (HouseId == null) {
            return;
        }
        Intent intent = new Intent(context, InputActivity.class);
        intent.putExtra(MyConstants.HOUSE_ID, HouseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initView() {
        // ADJUST_PAN makes the window pan instead of resize when the keyboard opens, keeping the
        // focused field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ll_conscientious = findViewById(R.id.ll_conscientious);
        tv_conscientious = findViewById(R.id.tv_conscientious);
        rclImages = findViewById(R.id.rcl_images);
        et_Describe = findViewById(R.id.et_Describe);
        btnSubmit = findViewById(R.id.btn_submit);
        recyclerVideo = findViewById(R.id.recycler);
        etRoomName = findViewById(R.id.et_RoomName);
        etTotalArea = findViewById(R.id.et_TotalArea);
        etSellPrice = findViewById(R.id.et_SellPrice);
        etContractPeriod = findViewById(R.id.et_ContractPeriod);
        etOccupancyType = findViewById(R.id.et_OccupancyType);
        btnSubmit.setOnClickListener(this);
        ll_conscientious.setOnClickListener(this);
        // The responsible-person row is made visible only when the saved "Type" value is "2";
        // otherwise it keeps the visibility set in the layout.
        if (SPUtils.getInstance().getString("Type").equals("2")) {
            ll_conscientious.setVisibility(View.VISIBLE);
        }
        // initWidget attaches managers and adapters to rclImages and recyclerVideo, so it must run
        // after both views are looked up above.
        initWidget();
    }

    @Override
    protected void initData() {
        // Reads the id back with the same key that start() stored it under.
        HouseId = getString(MyConstants.HOUSE_ID);
        // Seeds the bean with the current person id, which is "" until a person is picked;
        // onActivityResult sets it again after each pick.
        bean.setDirectorId(DirectorId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                sub();
                break;
            case R.id.ll_conscientious:
                Intent intent = new Intent(getActivity(), PersonLiableMainActivity.class);
                // MyConstants.PERSON is matched in onActivityResult to read the chosen person.
                startActivityForResult(intent, MyConstants.PERSON);
                break;
            default:
                break;
        }
    }

    /**
     * 提交验证
     */
    private void sub() {
        // Photos are required, while the video is optional.
        if (selectList.isEmpty()) {
            toast("请选择图片");
            return;
        }
        // Drops files left over from an earlier attempt; addImage clears the list again before
        // refilling it.
        imageList.clear();
        // Checks stop at the first empty field, so each tap shows at most one toast; every getter
        // trims, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(getHourseName())) {
            toast("请输入房间名称");
            return;
        }
        if (TextUtils.isEmpty(getTotalArea())) {
            toast("请输入房间面积");
            return;
        }
        if (TextUtils.isEmpty(getSellPrice())) {
            toast("请输入月租价格");
            return;
        }
        if (TextUtils.isEmpty(getContractPeriod())) {
            toast("请输入合同期限");
            return;
        }
        if (TextUtils.isEmpty(getOccupancyType())) {
            toast("请输入入住时间");
            return;
        }
        // The whole bean is filled before any upload, because the upload callbacks only add media
        // paths before subData serialises everything.
        bean.setHouseId(HouseId);
        bean.setDescribe(getDescribe());
        bean.setUserId(SPUtils.getInstance().getString("UserId"));
        bean.setTotalArea(getTotalArea());
        bean.setContractPeriod(getContractPeriod());
        bean.setOccupancyType(getOccupancyType());
        bean.setRoomName(getHourseName());
        bean.setSellPrice(getSellPrice());
        // Without a video, both video fields are sent as empty strings.
        if (videoMedia == null || videoMedia.isEmpty()) {
            bean.setVideoImagesPath("");
            bean.setVideoPath("");
        }

        // With a video, addVideo uploads it first and then calls addImage; otherwise the photos go
        // up directly. Either way subData runs only after the photo upload returns code 200.
        if (videoMedia != null && !videoMedia.isEmpty()) {
            addVideo();
        } else {
            addImage();
        }
    }

    /**
     * 发布房源
     */
    private void subData() {
        // Serialises the bean with GsonUtil and sends it through LModule.PostRoomAdd.
        module.PostRoomAdd(GsonUtil.GsonString(bean), new MCallback() {
            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = GsonUtil.GsonToBean(s, BaseBean.class);
                toast(baseBean.getMessage());
                finish();
                // Subscribers to HomeManagePosTEventBus are told that a room was posted after this
                // screen finishes.
                EventBus.getDefault().post(new HomeManagePosTEventBus());
            }

            @Override
            public void onError(String msg, String code) {
                // Only errors with code "-101" show their message; any other code gives the user
                // no feedback.
                if (code.equals("-101")) {
                    toast(msg);
                }
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * 上传图片
     */
    private void addImage() {
        // Rebuilds the upload list from the compressed path of each photo, which is available
        // because showAlbum turns compression on.
        imageList.clear();
        for (LocalMedia localMedia : selectList) {
            imageList.add(new File(localMedia.getCompressPath()));
        }
        // All photos go in one multipart request under the repeated field "ImportImage[]".
        // ProgressDialogCallBack shows mProgressDialog while the upload runs.
        EasyHttp.post("/api/House/PostImageFile")
                .addFileParams("ImportImage[]", imageList, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String s) {
                        PostImageFileBean postImageFileBean = GsonUtil.GsonToBean(s, PostImageFileBean.class);
                        // Only code 200 continues the chain; any other code stops it without
                        // posting the room.
                        if (postImageFileBean.getCode() == 200) {
                            // Clears paths from an earlier attempt so a retry does not append
                            // duplicates; imagePaths is the same list that is later set on the
                            // bean.
                            if (bean.getHourseImages() != null) {
                                bean.getHourseImages().clear();
                                imagePaths.clear();
                            }
                            // Server paths are kept in response order, so uploading three photos
                            // puts three paths into the bean.
                            for (int index = 0; index < postImageFileBean.getData().size(); index++) {
                                imagePaths.add(postImageFileBean.getData().get(index).getPath());
                            }
                            bean.setHourseImages(imagePaths);
                            subData();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 上传视频
     */
    private void addVideo() {
        // Takes the sync frame closest to 1 microsecond (getFrameAtTime uses microseconds), which
        // is a frame near the start, and writes it to a file to use as the video cover.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoMedia.get(0).getRealPath());
        Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        File imageFile = ImageUtils.getFile(bitmap);
        // The cover is added before the video, and onSuccess reads index 0 as the cover path and
        // index 1 as the video path, so this order must stay in step with that reading.
        EasyHttp.post("/api/House/PostImageFile")
                .params("ImportImage[]", imageFile, mUIProgressResponseCallBack)
                .params("ImportImage[]", new File(videoMedia.get(0).getRealPath()), mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String s) {
                        PostImageFileBean postImageFileBean = GsonUtil.GsonToBean(s, PostImageFileBean.class);
                        if (postImageFileBean.getCode() == 200) {
                            for (int i = 0; i < postImageFileBean.getData().size(); i++) {
                                bean.setVideoImagesPath(postImageFileBean.getData().get(0).getPath());
                                bean.setVideoPath(postImageFileBean.getData().get(1).getPath());
                            }
                            // Photos upload only after the video upload succeeds; the final post
                            // is triggered from addImage.
                            addImage();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 is the image picker, 1002 the video picker (both started by showAlbum), and
            // MyConstants.PERSON the person picker.
            case UrlConfig.CHOOSE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the photo selection as a whole with the picker result, which holds
                    // at most maxSelectNum items, and refreshes the grid.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case MyConstants.PERSON:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen name is shown on the row; the id is kept and copied into the bean
                    // so it is sent with the room.
                    tv_conscientious.setText(data.getStringExtra("PersonName") + "");
                    DirectorId = data.getStringExtra("PersonId");
                    bean.setDirectorId(DirectorId);
                }

                break;
            case UrlConfig.CHOOSE_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    // Holds the single picked video; addVideo reads the real path of element 0.
                    videoMedia = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(videoMedia);
                    mAdapter.notifyDataSetChanged();

                    // 例如 LocalMedia 里面返回五种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 4.media.getOriginalPath()); media.isOriginal());为true时此字段才有值
                    // 5.media.getAndroidQToPath();为Android Q版本特有返回的字段，此字段有值就用来做上传使用
                    // 如果同时开启裁剪和压缩，则取压缩路径为准因为是先裁剪后压缩
                    LoggerUtils.i(TAG, "压缩:" + videoMedia.get(0).getCompressPath());
                    LoggerUtils.i(TAG, "原图:" + videoMedia.get(0).getPath());
                    LoggerUtils.i(TAG, "绝对路径:" + videoMedia.get(0).getRealPath());
                    LoggerUtils.i(TAG, "是否裁剪:" + videoMedia.get(0).isCut());
                    LoggerUtils.i(TAG, "裁剪:" + videoMedia.get(0).getCutPath());
                    LoggerUtils.i(TAG, "是否开启原图:" + videoMedia.get(0).isOriginal());
                    LoggerUtils.i(TAG, "原图路径:" + videoMedia.get(0).getOriginalPath());
                    LoggerUtils.i(TAG, "Android Q 特有Path:" + videoMedia.get(0).getAndroidQToPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Id of the chosen responsible person; it stays "" until one is picked.
     */
    private String DirectorId = "";
    private GridImageAdapter adapter;
    /**
     * Photos from the most recent image pick; sub requires it to be non-empty, and addImage
     * uploads its compressed files.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty starting lists for the two grids; they are replaced through setList after each pick.
     */
    private List<LocalMedia> ImgSelectList = new ArrayList<>();
    private List<LocalMedia> VideoSelectList = new ArrayList<>();
    /**
     * Photo cap used both by the picker and by the photo grid's add tile.
     */
    private int maxSelectNum = 9;
    private List<LocalMedia> videoMedia = new ArrayList<>();
    private RecyclerView recyclerVideo;
    private GridImageAdapter mAdapter;

    private void initWidget() {
        // Five-column photo grid with 4 dp spacing, converted to pixels for the current screen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(InputActivity.this, 5, GridLayoutManager.VERTICAL, false);
        rclImages.setLayoutManager(manager);
        rclImages.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dip2px(getContext(), 4), false));
        //设置图片
        adapter = new GridImageAdapter(InputActivity.this, onAddPicClickListener);
        adapter.setList(ImgSelectList);
        adapter.setSelectMax(maxSelectNum);
        rclImages.setAdapter(adapter);
        // Tapping a tile previews it by MIME type: images open the external preview at the tapped
        // position, and videos open the player. Other types do nothing, and the size check skips
        // an empty list.
        adapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> mediaList = adapter.getData();
            if (mediaList.size() > 0) {
                LocalMedia media = mediaList.get(position);
                String pictureType = media.getMimeType();
                int mimeType = PictureMimeType.getMimeType(pictureType);
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(InputActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, mediaList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(InputActivity.this)
                                .externalPictureVideo(media.getPath());
                        break;
                    default:
                        break;
                }
            }
        });
        // 视频
        FullyGridLayoutManager videoManager = new FullyGridLayoutManager(InputActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerVideo.setLayoutManager(videoManager);
        recyclerVideo.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 4), false));
        mAdapter = new GridImageAdapter(InputActivity.this, onAddVideoClickListener);
        mAdapter.setSelectMax(1);
        mAdapter.setList(VideoSelectList);
        recyclerVideo.setAdapter(mAdapter);
        // Uses the same preview-by-type handling as the photo grid.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> mediaList = mAdapter.getData();
            if (mediaList.size() > 0) {
                LocalMedia media = mediaList.get(position);
                String pictureType = media.getMimeType();
                int mimeType = PictureMimeType.getMimeType(pictureType);
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(InputActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, mediaList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(InputActivity.this)
                                .externalPictureVideo(media.getPath());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The photo grid's add tile opens the picker for up to maxSelectNum images, with the result
     * returned under CHOOSE_IMAGE.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showAlbum(PictureMimeType.ofImage(), maxSelectNum, UrlConfig.CHOOSE_IMAGE);
        }
    };
    /**
     * The video grid's add tile opens the picker for a single video, with the result returned
     * under CHOOSE_VIDEO.
     */
    private GridImageAdapter.onAddPicClickListener onAddVideoClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showAlbum(PictureMimeType.ofVideo(), 1, UrlConfig.CHOOSE_VIDEO);
        }
    };

    /**
     * Opens a multiple-selection gallery of the given media type with at least one item required,
     * a camera entry and compression on. addImage depends on the compressed paths, and the result
     * comes back to onActivityResult under the given code.
     */
    private void showAlbum(int imageStyle, int maxSelectNum, int code) {
        PictureSelector.create(this)
                .openGallery(imageStyle)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isWithVideoImage(false)//影响多选
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxSelectNum)//最大数量
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(4)//设置每行显示数量
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//选择方向
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .synOrAsy(true)
                .minimumCompressSize(10)//小于10KB的图片不压缩
                .forResult(code);
    }


    /**
     * Files for the current photo upload, rebuilt by addImage each time it runs.
     */
    private List<File> imageList = new ArrayList<>();

    /**
     * Created lazily by mProgressDialog on first use.
     */
    private ProgressDialog dialog;

    private LModule module = new LModule();
    private List<String> imagePaths = new ArrayList<>();
    private InputHouseBean bean = new InputHouseBean();
    /**
     * Builds one horizontal, non-cancelable dialog with a 0 to 100 scale the first time it is
     * needed and returns that same dialog afterwards. Both uploads and the progress callback
     * therefore drive a single dialog.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(InputActivity.this);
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
            // Multiplies by 100 in long before dividing, so 512000 of 2048000 bytes gives 51200000
            // / 2048000 = 25, where dividing first would give 0 until the upload completes.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    /**
     * Each getter trims its field, so both the emptiness checks in sub and the values stored in
     * the bean use the trimmed text.
     */
    private String getTotalArea() {
        return etTotalArea.getText().toString().trim();
    }

    private String getSellPrice() {
        return etSellPrice.getText().toString().trim();
    }

    private String getOccupancyType() {
        return etOccupancyType.getText().toString().trim();
    }

    private String getContractPeriod() {
        return etContractPeriod.getText().toString().trim();
    }

    private String getHourseName() {
        return etRoomName.getText().toString().trim();
    }

    private String getDescribe() {
        return et_Describe.getText().toString().trim();
    }

}
