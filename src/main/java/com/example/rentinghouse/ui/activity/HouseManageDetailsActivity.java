/*
 * Shows one rental listing's details. initView binds the views and the Baidu map, then initData
 * fetches the listing through LModule with the stored user id and location. setData fills the
 * text, facility icons, map marker and a banner of video and photos. The coordinates, address and
 * publisher phone that setData stores are read later by the click handlers, which dial the
 * publisher or offer route planning in an installed Gaode or Baidu map app. The video player is
 * taken from the banner on a page change, then paused, resumed and released with the activity
 * lifecycle, alongside the map view.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.entity.DataBean;
import com.example.rentinghouse.entity.HouseDerailsBean;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.ui.adapter.MultipleTypesAdapter;
import com.example.rentinghouse.utils.GPSUtil;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.ActionSheetDialog;
import com.example.rentinghouse.widget.view.NumIndicator;
import com.example.rentinghouse.widget.view.VideoHolder;
import com.example.rentinghouse.utils.SPUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone and navigation views register this activity as their click listener, and onClick
 * routes them by view id.
 */
public class HouseManageDetailsActivity extends MyActivity {
    /**
     * All bound once in initView and written in setData when the details response arrives.
     */
    private TextView tvSellprice, tv_Describe, tvFbz, tvTotalarea, tvDirection, tvDistance, tvRoomcount,
            tvIselevator, tvOccupancytype, tvIsbalcony, tvContractperiod, tvIsparallels, tvFloor, tvTitle;
    /**
     * ivf1 to ivf18 are the facility icons, each switched by one flag in setData; ll_Navigation
     * and rl_Navigation both open the same navigation chooser.
     */
    private ImageView ivf1, ivf2, ivf3, ivf4, ivf5, ivf6, ivf7, ivf8, ivf9, ivf10,
            ivf11, ivf12, ivf13, ivf14, ivf15, ivf16, ivf17, ivf18, rl_Navigation, ivPhone, ivFbz;

    private LinearLayout ll_Navigation;
    private Banner banner;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Fixed to two decimals for the price, so 1500 shows as 1500.00 and 1234.567 as 1234.57.
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    private List<HouseLatBean.Data> mData = new ArrayList<>();
    /**
     * Issues the details request in getPostHouseDtil.
     */
    private LModule module = new LModule();
    private LabelsView btnLabels;
    /**
     * houseId and LeaseTypeName come from the intent; the rest stay null until setData runs, after
     * which Longitude, Latitude and address feed the marker and both navigation routes, and
     * publisherPhone feeds the dial intent.
     */
    private String houseId, publisherPhone, LeaseTypeName, Longitude, Latitude, address;

    /**
     * Set by setData to the title shown in tvTitle and a short summary, for example 2室80㎡ for a
     * room count of 2 and an area of 80.
     */
    private String Title="", content = "";

    /**
     * Null until a page selection finds a VideoHolder in the banner; every method that touches it
     * checks for null first.
     */
    private StandardGSYVideoPlayer player;

    /**
     * Does nothing when HouseId is empty, so the details screen never opens without an id;
     * initView reads both extras back under the same keys.
     */
    public static void start(Context context, String HouseId, String LeaseTypeName) {
        if (!TextUtils.isEmpty(HouseId)) {
            Intent intent = new Intent(context, HouseManageDetailsActivity.class);
            intent.putExtra(MyConstants.HOUSE_ID, HouseId);
            intent.putExtra(MyConstants.LEASE_TYPENAME, LeaseTypeName);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_manage_details;
    }

    @Override
    protected void initView() {
        // Read here, before initData runs, because getPostHouseDtil sends these two values.
        houseId = getString(MyConstants.HOUSE_ID);
        LeaseTypeName = getString(MyConstants.LEASE_TYPENAME);
        btnLabels = findViewById(R.id.btnLabels);

        tvSellprice = findViewById(R.id.tv_SellPrice);
        ll_Navigation = findViewById(R.id.ll_Navigation);
        rl_Navigation = findViewById(R.id.rl_Navigation);
        tv_Describe = findViewById(R.id.tv_Describe);
        tvFbz = findViewById(R.id.tv_fbz);
        ivFbz = findViewById(R.id.iv_fbz);
        tvTotalarea = findViewById(R.id.tv_TotalArea);
        tvDirection = findViewById(R.id.tv_Direction);
        tvDistance = findViewById(R.id.tv_Distance);
        tvRoomcount = findViewById(R.id.tv_RoomCount);
        tvIselevator = findViewById(R.id.tv_IsElevator);
        tvIsparallels = findViewById(R.id.tv_IsParallels);
        tvContractperiod = findViewById(R.id.tv_ContractPeriod);
        tvIsbalcony = findViewById(R.id.tv_IsBalcony);
        tvOccupancytype = findViewById(R.id.tv_OccupancyType);
        ivPhone = findViewById(R.id.iv_phone);
        banner = findViewById(R.id.banner);
        ivf1 = findViewById(R.id.ivf_1);
        ivf2 = findViewById(R.id.ivf_2);
        ivf3 = findViewById(R.id.ivf_3);
        ivf4 = findViewById(R.id.ivf_4);
        ivf5 = findViewById(R.id.ivf_5);
        ivf6 = findViewById(R.id.ivf_6);
        ivf7 = findViewById(R.id.ivf_7);
        ivf8 = findViewById(R.id.ivf_8);
        ivf9 = findViewById(R.id.ivf_9);
        ivf10 = findViewById(R.id.ivf_10);
        ivf11 = findViewById(R.id.ivf_11);
        ivf12 = findViewById(R.id.ivf_12);
        ivf13 = findViewById(R.id.ivf_13);
        ivf14 = findViewById(R.id.ivf_14);
        ivf15 = findViewById(R.id.ivf_15);
        ivf16 = findViewById(R.id.ivf_16);
        ivf17 = findViewById(R.id.ivf_17);
        ivf18 = findViewById(R.id.ivf_18);
        tvFloor = findViewById(R.id.tv_Floor);
        tvTitle = findViewById(R.id.tv_title);

        ivPhone.setOnClickListener(this);
        ll_Navigation.setOnClickListener(this);
        rl_Navigation.setOnClickListener(this);

        // addMarker later draws on the BaiduMap taken here, so the map view must be bound before
        // the details arrive.
        mMapView = findViewById(R.id.mapview);
        //获取到地图
        mBaiduMap = mMapView.getMap();
        //设置边距
        mMapView.setPadding(30, 0, 30, 20);

    }

    @Override
    protected void initData() {
        getPostHouseDtil();
    }

    /**
     * Sends the house id and lease type together with the user id, longitude and latitude kept in
     * SPUtils. The progress dialog is hidden on every outcome, only onError shows a toast, and
     * only success goes on to setData.
     */
    private void getPostHouseDtil() {
        showDialog();
        module.PostHouseDtil(SPUtils.getInstance().getString("UserId"), houseId, LeaseTypeName, SPUtils.getInstance().getString("Longitude"),
                SPUtils.getInstance().getString("Latitude"), new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        // The whole response is parsed into a HouseDerailsBean, and only its data
                        // object is passed on.
                        HouseDerailsBean bean = GsonUtil.GsonToBean(response, HouseDerailsBean.class);
                        HouseDerailsBean.Data data = bean.getData();
                        LoggerUtils.d("data ", " 房间信息 " + response);
                        setData(data);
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

    private void setData(HouseDerailsBean.Data data) {
        // Lease type name and compound name are joined by a bar, so A and B show as A|B; the same
        // string is kept in Title.
        tvTitle.setText( data.getLeaseTypeName() + "|" + data.getCompoundName());
        Title = data.getLeaseTypeName() + "|" + data.getCompoundName();

        // The price is wrapped in a BigDecimal and then formatted with two decimals.
        tvSellprice.setText("" + format.format(new BigDecimal(data.getSellPrice())));
        tvFloor.setText(data.getFloor().toString());
        tvTotalarea.setText(data.getTotalArea() + "㎡");
        tvDirection.setText(data.getDirection());
        tvRoomcount.setText(data.getHouseTypeValue());

        content=data.getRoomCount() +"室"+data.getTotalArea()+"㎡";

        // The distance is shown as received, between a fixed prefix and a km sign.
        tvDistance.setText("距离房源" + data.getDistance() + "㎞");
        btnLabels.setLabels(data.getSourceLabelStr());
        // Kept for the dial intent that onClick builds.
        publisherPhone = data.getPublisherPhone();

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.iv_logo)
                .error(R.mipmap.iv_logo)
                .fitCenter();

        // The avatar path is appended to UrlConfig.baseUrl. The logo is shown while loading and on
        // error, and fitCenter keeps the whole picture inside the view.
        Glide.with(getActivity())
                .load(UrlConfig.baseUrl + data.getPublisherAvatar())
                .apply(requestOptions)
                .into(ivFbz);

        tvFbz.setText(data.getPublisherName());

        // Kept as strings: addMarker and setUpBaiduAPPByMine parse them into doubles, while
        // setUpGaodeAppByLoca puts them into its URI unchanged.
        Longitude = data.getLongitude();
        Latitude = data.getLatitude();
        address = data.getCompoundName();

        // A null description shows a fixed placeholder text instead of leaving the view empty.
        if (data.getDescribe() != null) {
            tv_Describe.setText(data.getDescribe());
        } else {
            tv_Describe.setText("暂无房间描述");
        }


        // Latitude is passed first to match addMarker's lat, lng parameter order.
        addMarker(Latitude, Longitude);


        // An elevator flag of 1 shows 有; any other value shows 无.
        if (data.getResources().getIsElevator() == 1) {
            tvIselevator.setText("有");
        } else {
            tvIselevator.setText("无");
        }
        // OccupancyType is the number of days after signing before moving in; 0 means at once.
        if (data.getResources().getOccupancyType() == 0) {
            tvOccupancytype.setText("随时入住");
        } else {
            tvOccupancytype.setText("签订合同" + data.getResources().getOccupancyType() + "天");
        }

        // For the balcony a flag of 0 shows 有 and any other value 无.
        if (data.getResources().getIsBalcony() == 0) {
            tvIsbalcony.setText("有");
        } else {
            tvIsbalcony.setText("无");
        }
        // The contract period number is followed by 月以上, so 6 shows as 6月以上.
        tvContractperiod.setText(data.getResources().getContractPeriod() + "月以上");
        // A flag of 0 shows viewing at any time; any other value shows viewing by appointment.
        if (data.getResources().getIsParallels() == 0) {
            tvIsparallels.setText("随时看房");
        } else {
            tvIsparallels.setText("预约看房");
        }


        // Each facility flag equal to 0 swaps that icon to its selected image; any other value
        // keeps the image the layout gives it.
        HouseDerailsBean.Data.Facilities facilities = data.getFacilities();

        if (facilities.getIsWashing() == 0) {
            ivf1.setImageResource(R.mipmap.facilities_select_1);
        }
        if (facilities.getIsRefrigerator() == 0) {
            ivf2.setImageResource(R.mipmap.facilities_select_2);
        }
        if (facilities.getIsWardrobe() == 0) {
            ivf3.setImageResource(R.mipmap.facilities_select_3);
        }
        if (facilities.getIsAir() == 0) {
            ivf4.setImageResource(R.mipmap.facilities_select_4);
        }
        if (facilities.getIsWifi() == 0) {
            ivf5.setImageResource(R.mipmap.facilities_select_5);
        }
        if (facilities.getIsTelevision() == 0) {
            ivf6.setImageResource(R.mipmap.facilities_select_6);
        }
        if (facilities.getIsBed() == 0) {
            ivf7.setImageResource(R.mipmap.facilities_select_7);
        }
        if (facilities.getIsGai() == 0) {
            ivf8.setImageResource(R.mipmap.facilities_select_8);
        }
        if (facilities.getIsHeater() == 0) {
            ivf9.setImageResource(R.mipmap.facilities_select_9);
        }
        if (facilities.getIsHeating() == 0) {
            ivf10.setImageResource(R.mipmap.facilities_select_10);
        }
        if (facilities.getIsDoubleBed() == 0) {
            ivf11.setImageResource(R.mipmap.facilities_select_11);
        }
        if (facilities.getIsSingleBed() == 0) {
            ivf12.setImageResource(R.mipmap.facilities_select_12);
        }
        if (facilities.getIsSmokeMachine() == 0) {
            ivf13.setImageResource(R.mipmap.facilities_select_13);
        }
        if (facilities.getIsDesk() == 0) {
            ivf14.setImageResource(R.mipmap.facilities_select_14);
        }
        if (facilities.getIsChair() == 0) {
            ivf15.setImageResource(R.mipmap.facilities_select_15);
        }
        if (facilities.getIsStool() == 0) {
            ivf16.setImageResource(R.mipmap.facilities_select_16);
        }
        if (facilities.getIsSofa() == 0) {
            ivf17.setImageResource(R.mipmap.facilities_select_17);
        }
        if (facilities.getIsDresser() == 0) {
            ivf18.setImageResource(R.mipmap.facilities_select_18);
        }

        //添加图片和视频
        List<DataBean> images = new ArrayList<>();
        // Stays empty when there is no video, so the adapter then gets no cover image.
        String coverImageUrl = "";
        // A video, when present, is added first as type 2, so it sits at banner position 0 ahead
        // of the photos; with one video and three photos the list holds four pages, and the video
        // is page 0.
        if (data.getHourseVideo() != null && !data.getHourseVideo().equals("")) {
            DataBean videoBean = new DataBean(data.getHourseVideo().getVideoPath(), null, 2); //type: 1图片 2视频
            images.add(videoBean);
            coverImageUrl = data.getHourseVideo().getVideoImage();
        }


        // Photos are added as type 1 in the order the server returns them.
        for (int i = 0; i < data.getHourseImages().size(); i++) {
            DataBean imageBean = new DataBean(data.getHourseImages().get(i), null, 1);
            images.add(imageBean);
        }


        //多类型adapter
        MultipleTypesAdapter adapter = new MultipleTypesAdapter(this, images, coverImageUrl);
        // The observer ties the banner to this activity's lifecycle, and NumIndicator shows the
        // page number at the centre.
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(adapter)
                .setIndicator(new NumIndicator(this))//设置数字指示器
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)//指示器位置
                .addOnPageChangeListener(new OnPageChangeListener() {
                    //监听页面切换
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        //第一次来就拿视频控件，后面就停止视频
                        if (player == null) {
                            // While no player is held, a selection asks the adapter for its
                            // current holder; only a VideoHolder yields the player, otherwise
                            // player stays null and the next selection tries again.
                            RecyclerView.ViewHolder viewHolder = banner.getAdapter().getViewHolder();
                            if (viewHolder instanceof VideoHolder) {
                                VideoHolder videoHolder = (VideoHolder) viewHolder;
                                player = videoHolder.player;
                            }
                        } else {
                            // Once a player is held, moving to any page other than 0, where the
                            // video sits, resets playback and sets it to release when audio focus
                            // is lost; selecting page 0 again does nothing.
                            if (position != 0) {
                                //暂停全部
                                player.onVideoReset();
                                player.setReleaseWhenLossAudio(true);
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }


    /*
     * 添加地点覆盖物
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_location);

    /**
     * Parses both strings with Double.parseDouble, so a null or non-numeric coordinate throws
     * before any overlay is added. Then it adds the marker at z-index 9, centres the map on it at
     * zoom 15 and hides the scale and zoom controls. Last it switches the gestures off, so the map
     * stays a fixed preview.
     */
    private void addMarker(String lat, String lng) {
        //定义Maker坐标点
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(9);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        //以该点为中心，缩放级别15
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, 15f);
        //设置地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        //隐藏比例尺
        mMapView.showScaleControl(false);
        //隐藏缩放控件
        mMapView.showZoomControls(false);

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //禁用所有手势
        uiSettings.setAllGesturesEnabled(false);
        //禁用俯视手势
        uiSettings.setOverlookingGesturesEnabled(false);
        //禁用缩放手势
        uiSettings.setZoomGesturesEnabled(false);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view gets each activity pause, resume and destroy through these calls; the
        // player is paused or resumed only once the banner has supplied it.
        mMapView.onPause();
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (player != null) {
            player.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // After the map is destroyed, the shared marker bitmap is recycled and every GSY video
        // released.
        bitmap.recycle();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // Clears the player's callbacks before the activity goes back.
            player.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both navigation view ids fall through to one branch.
        switch (v.getId()) {
            case R.id.iv_phone:
                // ACTION_DIAL opens the dialer with the publisher's number filled in; the user
                // still has to start the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + publisherPhone);
                intent.setData(data);
                startActivity(intent);

                break;
            // Either navigation view opens a cancelable sheet offering the two map apps, and each
            // item calls its own launcher method.
            case R.id.ll_Navigation:
            case R.id.rl_Navigation:
                //选择导航地图

                new ActionSheetDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setUpGaodeAppByLoca();
                                    }
                                })
                        .addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        setUpBaiduAPPByMine();
                                    }
                                })
                        .show();
                break;
        }
    }

    // 高德
    private void setUpGaodeAppByLoca() {
        // Looks for the Gaode package first; without it only a toast is shown. The route URI
        // carries the destination latitude, longitude and compound name without conversion.
        if (isAvilible(this, "com.autonavi.minimap")) {
            //传入终点坐标
            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + Latitude + "&dlon=" + Longitude + "&dname=" + address + "&dev=0&t=0");

            // The VIEW intent gets CATEGORY_DEFAULT before it starts.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
        } else {
            toast("您尚未安装高德地图");
        }
    }

    // 百度
    void setUpBaiduAPPByMine() {
        // The coordinates come with the details; until then there is nowhere to navigate to.
        if (Latitude == null) {
            return;
        }
        // The coordinates go through GPSUtil.gcj02_To_Bd09, and its two results are put into the
        // destination as latitude, then longitude, with the compound name.
        try {
            Intent intent = null;
            double[] doubles = GPSUtil.gcj02_To_Bd09(Double.valueOf(Latitude),
                    Double.valueOf(Longitude));
            String geo = "destination=latlng:" + doubles[0] + "," + doubles[1] + "|name:" + address;
            // Intent.getIntent parses an intent URI that names the Baidu package and driving mode;
            // a malformed string throws URISyntaxException, which is caught below, so nothing is
            // launched.
            intent = Intent.getIntent("intent://map/direction?origin=我的位置&" + geo + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            // Without the Baidu app a long toast is shown, and the market details page for its
            // package opens instead.
            if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
                startActivity(intent);
                LoggerUtils.e("baidu", "百度地图客户端已经安装");

            } else {
                //没有安装的  去应用商城下载
                Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (URISyntaxException e) {
            // A parse failure is only printed to the stack trace; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName 应用包名
     * @return 已安装返回true
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Every installed package name is collected, and the target must match one exactly; a
            // null package list leaves the list empty, so the answer is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


}
