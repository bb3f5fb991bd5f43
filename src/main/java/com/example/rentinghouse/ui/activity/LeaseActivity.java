/*
 * Collects a rental listing from a form, uploads its media and hands the filled listing to the
 * next screen. Field values arrive from text boxes, two spinners, a floor wheel popup, and results
 * returned by a map picker, a person picker and a media picker. All of them are gathered into the
 * single leaseEntity. When Next is tapped, sub() checks the inputs, fills the entity, and uploads
 * the optional video (cover frame plus file) before the images. The returned server paths are
 * stored on the entity, which is then sent to HouseConfigureActivity; a successful result from
 * that screen closes this one.
 */
package com.example.rentinghouse.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.codingending.popuplayout.PopupLayout;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.PostImageFileBean;
import com.example.rentinghouse.entity.PostLeaseEntity;
import com.example.rentinghouse.ui.adapter.GridImageAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.widget.FullyGridLayoutManager;
import com.example.rentinghouse.widget.GlideEngine;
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
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class LeaseActivity extends MyActivity {
    private ProgressDialog dialog;
    private TextView tv_conscientious;
    private EditText etCompoundName;
    private EditText etAddress;
    private EditText etHourseName;
    private EditText etContractPeriod;
    private LinearLayout llFloor, llAddress;
    private EditText etOccupancyType;
    private EditText etTotalArea;
    private EditText etSellPrice;
    private EditText et_Describe;
    /**
     * Filled only by the map picker result in onActivityResult; an empty mProvince makes sub()
     * stop with a prompt to choose an address.
     */
    private String mProvince, mLongitude, mLatitude;
    private String mCity, mDistrict;

    private RecyclerView rclImages;
    private RecyclerView recyclerVideo;
    private GridImageAdapter adapter;
    private GridImageAdapter mAdapter;
    private Button btnNext;
    private TextView tvFloor, tvAddress;
    /**
     * Stays null until images are picked, and addImage() refuses to upload while it is null, so at
     * least one image is required to move on.
     */
    private List<LocalMedia> selectList;
    /**
     * Null means no video was chosen; sub() uses this to decide whether the video upload runs
     * before the image upload.
     */
    private List<LocalMedia> videoMedia;
    private NiceSpinner leaseTypeSpinner, directionSpinner;
    /**
     * Empty lists bound to the two grids before anything is picked; picker results later replace
     * them through setList.
     */
    private List<LocalMedia> ImgSelectList = new ArrayList<>();
    private List<LocalMedia> VideoSelectList = new ArrayList<>();
    /**
     * Used as both the picker's limit and the image grid's limit, so the two cannot drift apart.
     */
    private int maxSelectNum = 9;
    private LinearLayout ll_conscientious;
    private String floorLabel, totalFloorLabel;
    /**
     * The default "1" matches index 0 of both floor wheels ("1层" and "共1层"), so a floor value
     * exists even if the popup is never opened.
     */
    private String HouseFloor = "1", Building = "1";
    /**
     * Holds the lease type spinner position as text, not the label; "0" matches the first entry.
     */
    private String LeaseType = "0";
    private String Direction = "东";
    private String DirectorId = "";
    private List<String> imagePaths=new ArrayList<>();
    private List<File> imageList=new ArrayList<>();
    /**
     * One entity is reused across submits; each step overwrites its fields, and the whole object
     * is passed as an intent extra.
     */
    private PostLeaseEntity leaseEntity=new PostLeaseEntity();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease;
    }


    @Override
    protected void initView() {
        // Pans the window instead of resizing it, so a focused text box stays visible above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ll_conscientious = findViewById(R.id.ll_conscientious);
        tv_conscientious = findViewById(R.id.tv_conscientious);
        etCompoundName = findViewById(R.id.et_CompoundName);
        etAddress = findViewById(R.id.et_Address);
        etHourseName = findViewById(R.id.et_HourseName);
        etContractPeriod = findViewById(R.id.et_ContractPeriod);
        etOccupancyType = findViewById(R.id.et_OccupancyType);
        etTotalArea = findViewById(R.id.et_TotalArea);
        etSellPrice = findViewById(R.id.et_SellPrice);
        et_Describe = findViewById(R.id.et_Describe);
        rclImages = findViewById(R.id.rcl_images);
        recyclerVideo = findViewById(R.id.recycler);
        leaseTypeSpinner = findViewById(R.id.nice_spinner);
        directionSpinner = findViewById(R.id.nice_spinner1);
        tvFloor = findViewById(R.id.tv_floor);
        btnNext = findViewById(R.id.btn_next);
        llAddress = findViewById(R.id.ll_address);
        llFloor = findViewById(R.id.ll_floor);
        tvAddress = findViewById(R.id.tv_address);
        // All four clickable views route to onClick below, which switches on the view id.
        ll_conscientious.setOnClickListener(this);

        btnNext.setOnClickListener(this);
        llFloor.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        initWidget();
        initLeaseTypeSpinner();
        initDirectionSpinner();
        // Only a stored Type of "2" makes the responsible-person row visible from here.
        String Type = SPUtils.getInstance().getString("Type");
        if (Type.equals("2"))
            ll_conscientious.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_floor:
                FloorPopup();
                break;
            case R.id.ll_address:
                // MyConstants.ADDRESS is the map address result, handled in onActivityResult.
                startActivityForResult(new Intent(getActivity(), MapPlaceChooseActivity.class), MyConstants.ADDRESS);
                break;
            case R.id.ll_conscientious:
                //人员选择
                startActivityForResult(new Intent(getActivity(), PersonLiableMainActivity.class), MyConstants.PERSON);
                break;
            case R.id.btn_next:
                sub();
                break;
        }
    }

    /**
     * Checks run in screen order and stop at the first empty value with a toast, so only one
     * message shows per tap; the entity is filled only after every check passes.
     */
    private void sub() {

        if (TextUtils.isEmpty(mProvince)) {
            toast("请选择地址");
            return;
        }
        if (TextUtils.isEmpty(getAddress())) {
            toast("详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(getCompoundName())) {
            toast("小区名不能为空");
            return;
        }
        if (TextUtils.isEmpty(getHourseName())) {
            toast("房子名不能为空");
            return;
        }
        if (TextUtils.isEmpty(HouseFloor)) {
            toast("请选择楼层");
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
        if (TextUtils.isEmpty(getTotalArea())) {
            toast("请输入房间面积");
            return;
        }

        if (TextUtils.isEmpty(getSellPrice())) {
            toast("请输入月租价格");
            return;
        }
        // Without a video, both video fields are set to empty strings here, because addVideo(),
        // the only other place that sets them, will not run.
        if(videoMedia==null){
            leaseEntity.setVideoImagesPath("");
            leaseEntity.setVideoPath("");
        }
        leaseEntity.setDescribe(getDescribe());
        leaseEntity.setUserId(SPUtils.getInstance().getString("UserId")+"");
        leaseEntity.setProvince(mProvince);
        leaseEntity.setCity(mCity);
        leaseEntity.setArea(mDistrict);
        leaseEntity.setHourseName(getHourseName());
        leaseEntity.setHouseFloor(HouseFloor);
        leaseEntity.setBuilding(Building);
        leaseEntity.setContractPeriod(getContractPeriod());
        leaseEntity.setCompoundName(getCompoundName());
        leaseEntity.setLeaseType(LeaseType);
        leaseEntity.setAddress(getAddress());
        leaseEntity.setLatitude(mLatitude);
        leaseEntity.setLongitude(mLongitude);
        leaseEntity.setTotalArea(getTotalArea());
        leaseEntity.setSellPrice(getSellPrice());
        leaseEntity.setDirection(Direction);
        leaseEntity.setOccupancyType(getOccupancyType());
        // The video path leads to addImage() only after its upload succeeds, so images are always
        // sent last.
        if (videoMedia != null) {
            addVideo();
        } else {
            addImage();
        }
    }
    private  void addImage(){
        if (selectList == null) {
            toast("请选择图片");
            return;
        }
        // Cleared first so a second submit does not send the earlier files again alongside the new
        // ones.
        imageList.clear();
        LoggerUtils.e("selectList-->>> " + selectList.size());
        for (LocalMedia localMedia : selectList) {
            // Uses the compressed path, which relies on the picker being opened with compression
            // enabled in showAlbum().
            imageList.add(new File(localMedia.getCompressPath()));
        }
        // Every image goes in one multipart request under the same field name "ImportImage[]";
        // upload progress goes to mUIProgressResponseCallBack.
        EasyHttp.post("/api/House/PostImageFile")
                .addFileParams("ImportImage[]",imageList,mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        LoggerUtils.e(BaseActivity.TAG," 图片 -- onSuccess: "+response);
                        PostImageFileBean postImageFileBean=GsonUtil.GsonToBean(response,PostImageFileBean.class);
                        // Any code other than 200 ends the flow here without moving on.
                        if(postImageFileBean.getCode()==200) {
                            // After an earlier upload, the entity holds imagePaths itself (set
                            // below), so both are cleared before refilling; otherwise a resubmit
                            // would append paths to the old ones.
                            if (leaseEntity.getHourseImages()!=null) {
                                leaseEntity.getHourseImages().clear();
                                imagePaths.clear();
                            }
                            for (int i = 0; i < postImageFileBean.getData().size(); i++) {
                                imagePaths.add(postImageFileBean.getData().get(i).getPath());
                                LoggerUtils.e("第 " + i + "Image  -->>   " + postImageFileBean.getData().get(i).getPath());
                            }
                            leaseEntity.setHourseImages(imagePaths);
                            // The next screen receives the entity with image paths set; request
                            // code 1883 is handled in onActivityResult, where a RESULT_OK finishes
                            // this activity.
                            Intent intent = new Intent(getActivity(), HouseConfigureActivity.class);
                            intent.putExtra(MyConstants.BEAN,leaseEntity);
                            startActivityForResult(intent,1883);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Takes the single picked video, makes a cover image from it, and uploads cover and video
     * together before calling addImage().
     */
    private  void addVideo(){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoMedia.get(0).getRealPath());
        // getFrameAtTime() with no argument lets the retriever pick the frame; it is turned into a
        // File by ImageUtils.getFile and sent as the cover.
        Bitmap bitmap = mmr.getFrameAtTime();
        File coverFile = ImageUtils.getFile(bitmap);
        LoggerUtils.e("视频 + file-->>> " + coverFile.getPath());
        LoggerUtils.e("视频 + Patn-->>> " + videoMedia.get(0).getRealPath());
        // The cover is added before the video under the same field name, and the success handler
        // depends on the server returning their paths in that order.
        EasyHttp.post("/api/House/PostImageFile")
                .params("ImportImage[]", coverFile,   mUIProgressResponseCallBack)
                .params("ImportImage[]", new File(videoMedia.get(0).getRealPath()),   mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        LoggerUtils.e(BaseActivity.TAG," 视频  onSuccess: "+response);
                        PostImageFileBean postImageFileBean= GsonUtil.GsonToBean(response,PostImageFileBean.class);
                        if(postImageFileBean.getCode()==200){
                            for (int i = 0; i < postImageFileBean.getData().size(); i++) {
                                // Index 0 is read as the cover path and index 1 as the video path,
                                // matching the order of the two parts sent above.
                                leaseEntity.setVideoImagesPath(postImageFileBean.getData().get(0).getPath());
                                leaseEntity.setVideoPath(postImageFileBean.getData().get(1).getPath());

                            }
                            // Chains into the image upload, which also opens the next screen on
                            // success.
                            addImage();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    private void initWidget() {

        // The image grid is five columns with 4dp spacing.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        rclImages.setLayoutManager(manager);
        rclImages.addItemDecoration(new GridSpacingItemDecoration(5,
                ScreenUtils.dip2px(getContext(), 4), false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(ImgSelectList);
        adapter.setSelectMax(maxSelectNum);
        rclImages.setAdapter(adapter);
        // Tapping a thumbnail previews it, choosing the image or video viewer from the item's MIME
        // type.
        adapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = adapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(this).externalPictureVideo(media.getPath());
                        break;
                }
            }
        });


        // The video grid is four columns and is capped at one item, matching the limit passed to
        // the picker.
        FullyGridLayoutManager videoManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerVideo.setLayoutManager(videoManager);
        recyclerVideo.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(getContext(), 4), false));
        mAdapter = new GridImageAdapter(this, onAddVideoClickListener);
        mAdapter.setSelectMax(1);
        mAdapter.setList(VideoSelectList);
        recyclerVideo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(this).externalPictureVideo(media.getPath());
                        break;
                }
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker for images only, up to maxSelectNum, returning under CHOOSE_IMAGE.
            showAlbum(PictureMimeType.ofImage(), maxSelectNum, UrlConfig.CHOOSE_IMAGE);
        }
    };

    private GridImageAdapter.onAddPicClickListener onAddVideoClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the picker for a single video, returning under CHOOSE_VIDEO.
            showAlbum(PictureMimeType.ofVideo(), 1, UrlConfig.CHOOSE_VIDEO);
        }
    };

    /**
     * The request code decides which onActivityResult branch gets the selection; maxSelectNum here
     * is the parameter, not the field.
     */
    private void showAlbum(int chooseMode, int maxSelectNum, int code) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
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
                .forResult(code);
    }

    private void initLeaseTypeSpinner() {
        // Position doubles as the submitted code: "合租" gives "0" and "整租" gives "1".
        LinkedList<String> data = new LinkedList<>(Arrays.asList("合租", "整租"));
        leaseTypeSpinner.attachDataSource(data);
        leaseTypeSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                parent.getItemAtPosition(position).toString();
                LeaseType = "" + position;
            }
        });
    }

    private void initDirectionSpinner() {
        LinkedList<String> data = new LinkedList<>(Arrays.asList("东", "南", "西", "北", "东南", "西南",  "东北", "西北"));
        directionSpinner.attachDataSource(data);
        directionSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Unlike LeaseType, the direction is stored as the label text itself, such as
                // "东南".
                Direction = parent.getItemAtPosition(position).toString();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case checks RESULT_OK, so cancelling any picker leaves the earlier values
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MyConstants.ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra keys must match what MapPlaceChooseActivity puts in its result
                    // intent.
                    mProvince = data.getStringExtra("mProvince");
                    mCity = data.getStringExtra("mCity");
                    mDistrict = data.getStringExtra("district");
                    mLatitude = data.getStringExtra("latitude");
                    mLongitude = data.getStringExtra("longitude");
                    // The three parts are joined with no separator and shown only as a label; the
                    // detailed address comes from its own text box.
                    String address = mProvince + mCity + mDistrict;
                    tvAddress.setText(address);
                }
                break;
            case UrlConfig.CHOOSE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case UrlConfig.CHOOSE_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker allows one video, so index 0 below is that video; the logs record
                    // its various paths.
                    videoMedia = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(videoMedia);
                    mAdapter.notifyDataSetChanged();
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
            case MyConstants.PERSON:
                if (resultCode == Activity.RESULT_OK) {
                    tv_conscientious.setText(data.getStringExtra("PersonName")+"");
                    DirectorId = data.getStringExtra("PersonId");
                    // Written to the entity at once, so sub() does not need to set the director
                    // id.
                    leaseEntity.setDirectorId(DirectorId);
                }
                break;
            // Result of HouseConfigureActivity; success there ends this screen too.
            case 1883:
                if (resultCode == Activity.RESULT_OK) {
                   finish();
                }
                break;
        }
    }

    /*
     * 楼层弹框
     * */
    private void FloorPopup() {

        // Builds a bottom popup with two wheels: the first is the unit's floor and the second the
        // building's total floors.
        final View view = View.inflate(getActivity(), R.layout.layout_bottom_floor, null);
        PopupLayout mPopup = PopupLayout.init(getActivity(), view);
        WheelView wheelView1 = view.findViewById(R.id.options1);
        WheelView wheelView2 = view.findViewById(R.id.options2);
        TextView tvfinish = view.findViewById(R.id.tv_finish);
        TextView tvCancel = view.findViewById(R.id.iv_cancel);

        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);

        final List mOptionsItems = new ArrayList<>();
        final List mOptionsItems2 = new ArrayList<>();
        // The display labels go back to the first entries each time the popup opens, while
        // HouseFloor and Building keep their last values.
        floorLabel = "1层";
        totalFloorLabel = "共1层";
        int num = 100;
        int num2 = 100;
        // Each wheel has 100 entries; index i reads as (i + 1) floors, so both run from 1 to 100.
        for (int i = 0; i < num; i++) {
            mOptionsItems.add((i + 1) + "层");
        }
        for (int i = 0; i < num2; i++) {
            mOptionsItems2.add("共" + (i + 1) + "层");
        }

        wheelView1.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Index 4 gives HouseFloor "5" and label "5层".
                HouseFloor = (index + 1) + "";
                floorLabel = (String) (mOptionsItems.get(index));
            }
        });
        wheelView2.setAdapter(new ArrayWheelAdapter(mOptionsItems2));
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Building takes the total floor count from the second wheel; index 19 gives "20"
                // and label "共20层".
                Building = (index + 1) + "";
                totalFloorLabel = (String) (mOptionsItems2.get(index));
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are stored as soon as a wheel moves, so cancel closes without undoing
                // them; only the floor text is left as it was.
                mPopup.dismiss();
            }
        });

        tvfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows both labels, such as "5层/共20层".
                tvFloor.setText(floorLabel + "/" + totalFloorLabel);
                mPopup.dismiss();
            }
        });
        mPopup.setUseRadius(true);
        mPopup.show(PopupLayout.POSITION_BOTTOM);

    }



    private String getTotalArea() {
        // Each getter trims, so a field holding only spaces counts as empty in sub().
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
        return etHourseName.getText().toString().trim();
    }

    private String getDescribe() {
        return et_Describe.getText().toString().trim();
    }


    private String getAddress() {
        return etAddress.getText().toString().trim();
    }

    private String getCompoundName() {
        return etCompoundName.getText().toString().trim();
    }

    @Override
    protected void initData() {
        // Gives the entity an empty director id until the person picker returns one.
        leaseEntity.setDirectorId(DirectorId);
    }

    /**
     * Creates one horizontal progress dialog the first time it is asked for and returns the same
     * instance after that; its max of 100 matches the percentage computed below.
     */
    private IProgressDialog mProgressDialog = () -> {
        if (dialog == null) {
            dialog = new ProgressDialog(LeaseActivity.this);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMessage("正在上传...");
            dialog.setTitle("文件上传");
            dialog.setMax(100);
            dialog.setCancelable(false);
        }
        return dialog;
    };

    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done)
        {
            // Computed in long before the cast, so large files do not overflow; 512 of 2048 bytes
            // gives 25.
            final int progress = (int) (100 * bytesRead / contentLength);
            LoggerUtils.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // The message changes once the last bytes are sent; closing the dialog is left to the
            // request callback.
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };
}
