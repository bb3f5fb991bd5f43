/*
 * Builds the home screen. initView binds the header views, routes their clicks through onClick,
 * fills a three-tab pager with house lists and asks for location permission; a grant starts a
 * single location fix. MyLocationListener writes that fix into the shared
 * mProvince/mCity/mDistrict/mLatitude/mLongitude fields, stores it in SPUtils and posts a
 * BusHomeEvent, and a map pick returned to onActivityResult overwrites the same fields. Search
 * clicks pass mCity and the coordinates as they stand at click time. Each onResume refreshes the
 * stored user profile and, one second later, checks the clipboard for a share link to a house;
 * initData loads the banner.
 */
package com.example.rentinghouse.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.MyInfoBean;
import com.example.rentinghouse.entity.RontationBean;
import com.example.rentinghouse.event.BusHomeEvent;
import com.example.rentinghouse.ui.activity.HomeOwnersActivity;
import com.example.rentinghouse.ui.activity.HouseDetailsActivity;
import com.example.rentinghouse.ui.activity.InvitationCodeActivity;
import com.example.rentinghouse.ui.activity.LeaseActivity;
import com.example.rentinghouse.ui.activity.LoginActivity;
import com.example.rentinghouse.ui.activity.LookForActivity;
import com.example.rentinghouse.ui.activity.MainActivity;
import com.example.rentinghouse.ui.activity.MapProvinceChooseActivity;
import com.example.rentinghouse.ui.activity.SearchActivity;
import com.example.rentinghouse.ui.adapter.ImageAdapter;
import com.example.rentinghouse.utils.Base64Utils;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.widget.XCollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseFragmentAdapter;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zhouyou.http.exception.ApiException;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 首页界面
 */
public final class HomeFragment extends MyFragment<MainActivity>
        implements  XCollapsingToolbarLayout.OnScrimsListener  {


    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private TextView mAddressView;
    private AppCompatTextView tvHomeHint;
    private Banner mBanner;


    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private ImageView iv_home_quality;
    private ImageView iv_home_direct_rent;
    private ImageView iv_invite_friends;           //邀请好友
    private LinearLayout llWhole,ll_sharing,llMonth,llLookFor;
    private ImageView ivOneKey;

    /**
     * Created in initView; getMessage and getPostRontation both send their requests through it.
     */
    private LModule lModule;
    /**
     * Banner entries from the last successful getPostRontation response, handed unchanged to
     * ImageAdapter.
     */
    private List<RontationBean.DataDTO.RotationInfosDTO> rotationInfos;

    private boolean isFirst = true;

    /**
     * The location fields stay null until a location fix or a map pick sets them, and onClick
     * forwards mCity, mLatitude and mLongitude to SearchActivity as they are, null included.
     */
    private String mProvince;

    private String mCity;

    private String mDistrict;

    /**
     * Coordinates are kept as strings, built by appending an empty string to the double from the
     * fix, e.g. 30.5 becomes "30.5".
     */
    private String mLatitude;
    private String mLongitude;



    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        lModule = new LModule();
        // The client and its listener are only prepared here; nothing is requested until
        // requestLocation starts the client after permission is granted.
        mLocationClient = new LocationClient(getContext());
        //设置定位的回调监听
        mLocationClient.registerLocationListener(new MyLocationListener());
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mToolbar = findViewById(R.id.tb_home_title);
        mAddressView = findViewById(R.id.tv_home_address);
        tvHomeHint = findViewById(R.id.tv_home_hint);
        mBanner = findViewById(R.id.banner);
        mTabLayout = findViewById(R.id.tl_home_tab);
        iv_invite_friends = findViewById(R.id.iv_invite_friends);   //邀请好友
        llWhole = findViewById(R.id.ll_whole);                    //整租
        ll_sharing = findViewById(R.id.ll_sharing);               //合租
        llMonth = findViewById(R.id.ll_month);                    //月租
        llLookFor = findViewById(R.id.ll_look_for);
        mViewPager = findViewById(R.id.vp_home_pager);
        ivOneKey = findViewById(R.id.iv_one_key);
        iv_home_quality = findViewById(R.id.iv_home_quality);
        iv_home_direct_rent = findViewById(R.id.iv_home_direct_rent);

        // Every clickable header view shares this fragment as listener, and onClick tells them
        // apart by view id.
        iv_invite_friends.setOnClickListener(this);
        tvHomeHint.setOnClickListener(this);
        iv_home_quality.setOnClickListener(this);
        iv_home_direct_rent.setOnClickListener(this);
        llLookFor.setOnClickListener(this);
        llMonth.setOnClickListener(this);
        ivOneKey.setOnClickListener(this);
        llWhole.setOnClickListener(this);
        ll_sharing.setOnClickListener(this);
        mAddressView.setOnClickListener(this);

        // 初始化 Tablayout 和 ViewPager
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Tabs follow insertion order, so these three house lists become the first, second and
        // third tabs with these titles.
        mPagerAdapter.addFragment(NearbyHousesFragment.newInstance(), "附近发现");
        mPagerAdapter.addFragment(RecommendedHousesFragment.newInstance(), "推荐好房");
        mPagerAdapter.addFragment(NewHousesFragment.newInstance(), "新上房源");
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current tab alive, so moving to a neighbouring tab
        // does not rebuild its fragment.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);

        // 给这个 ToolBar 设置顶部内边距，才能和 TitleBar 进行对齐
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);

        // 设置沉浸式模式
        mCollapsingToolbarLayout.setOnScrimsListener(this);

        // Runs at the end of view setup because a grant leads to requestLocation, whose listener
        // writes into mAddressView.
        getPermissions();
    }

    //权限申请
    private void getPermissions() {
        // Asks for coarse and fine location together. The reason dialog is shown before the first
        // request and again for denied items, and permanently denied items get a dialog leading to
        // settings. Location starts only when both are granted; any denial shows a toast and
        // leaves the location fields unset.
        PermissionX.init(getActivity())
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "请允许开启以下权限", "允许");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "请在设置中允许以下权限", "允许");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            //现在已授权所有权限
                            requestLocation();

                        } else {
                            toast("权限被拒绝");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Login state is judged by the stored Token: an empty string means not logged in.
        switch (view.getId()) {
            case R.id.iv_invite_friends:
                // The invite screen needs a logged-in user; without a Token the login screen opens
                // instead.
                if (!SPUtils.getInstance().getString("Token").equals("")){
                    startActivity(InvitationCodeActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            // The search hint, the look-for row and the direct-rent image all open the same
            // combined shared and whole rent search with "0".
            case R.id.ll_look_for:
            case R.id.tv_home_hint:
                SearchActivity.startType(getActivity(),"合租整租","0",mCity,mLatitude,mLongitude);
                break;
            case R.id.iv_home_quality:
                // Decided from values getMessage stores. No Token opens login; a Type other than
                // "0" opens LeaseActivity; Type "0" with TypeLatState "0" refuses a repeat
                // application; otherwise certification starts. Example: Token set, Type "0",
                // TypeLatState "1" opens HomeOwnersActivity.
                if (SPUtils.getInstance().getString("Token").equals("")){
                    startActivity(LoginActivity.class);
                }else if (!SPUtils.getInstance().getString("Type").equals("0")){
                    startActivity(LeaseActivity.class);
                }else if (SPUtils.getInstance().getString("TypeLatState").equals("0")){
                    toast("您已提交申请，请勿重复提交");
                }else {
                    HomeOwnersActivity.start(getActivity(),"1","房东认证");
                }
                break;
            case R.id.iv_home_direct_rent:
                SearchActivity.startType(getActivity(),"合租整租","0",mCity,mLatitude,mLongitude);
                break;
            // Monthly rent reuses the shared-rent text but passes "1", while ll_sharing below
            // passes the same text with "0".
            case R.id.ll_month:
                SearchActivity.startType(getActivity(),"合租","1",mCity,mLatitude,mLongitude);
                break;
            case R.id.ll_whole:
                SearchActivity.startType(getActivity(),"整租","0",mCity,mLatitude,mLongitude);
                break;
            case R.id.ll_sharing:
                SearchActivity.startType(getActivity(),"合租","0",mCity,mLatitude,mLongitude);
                break;
            case R.id.iv_one_key:
                startActivity(LookForActivity.class);
                break;
            // Opens the map picker for a result, which onActivityResult reads under the
            // MyConstants.ADDRESS request code.
            case R.id.tv_home_address:
                startActivityForResult(new Intent(getActivity(),
                        MapProvinceChooseActivity.class),MyConstants.ADDRESS);
                break;

        }

    }



    //声明mLocationClient对象
    public LocationClient mLocationClient;
    private LocationClientOption option;
    /**
     * Options have to be on the client before start, so initLocation runs first.
     */
    private void requestLocation() {
        initLocation();
        mLocationClient.start();
    }

    private void initLocation(){
        option = new LocationClientOption();
        // A span of 0 is below the 1000 ms threshold, so the client gives one fix rather than
        // periodic updates.
        option.setScanSpan(0);//当所设的整数值大于等于1000（ms）时，定位SDK内部使用定时定位模式。
        option.setIsNeedAddress(true);//设置是否需要地址或者反编译地理位置，默认不需要，isNeedAddress=T返回省/市/区
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);//传感器
        mLocationClient.setLocOption(option);//通过LocationClientOption设置LocationClient相关参数
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard check waits one second and runs on the Timer's own thread; any exception
        // it throws is caught and printed there.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    listener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },1000);

        // Runs on every resume, so Token, Type and TypeLatState read in onClick are refreshed
        // after returning from other screens.
        getMessage();
    }

    /**
     * Acts only when the clipboard text starts with a fixed prefix and decodes to text starting
     * with "detail:". The rest is split on commas and the first three parts open the house detail
     * screen; e.g. a decoded "detail:12,整租,0" gives "12", "整租" and "0". The clipboard is then
     * emptied so the same link does not reopen on the next resume.
     */
    private void listener(){
        LoggerUtils.e(" listener");
        String Content = getCopy(getContext());
        LoggerUtils.e(" Content  ---> "+Content);
        // The prefix check keeps unrelated clipboard text from being decoded.
        if (Content.startsWith("ZGV0YWls")){
            String decoded =Base64Utils.base64ToString(Content);
            LoggerUtils.e("ss--> "+decoded);
            if (decoded.startsWith("detail:")){
                decoded = decoded.replace("detail:","");
                if (!decoded.equals("")){
                    List<String> list = Arrays.asList(decoded.split(","));
                    LoggerUtils.e(list.get(0)+"  ss  "+list.get(1)+"  s  "+list.get(2));
                    HouseDetailsActivity.start(getActivity(),list.get(0),list.get(1),list.get(2));
                    copyContentToClipboard("",getActivity());
                }
            }
        }

    }

    /**
     * Replaces the primary clip with plain text labelled "Label"; listener passes an empty string
     * to clear a used link.
     */
    public void copyContentToClipboard(String content,Context context){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    @Override
    protected void initData() {
        // The banner loads here once, while the profile refresh happens on every onResume.
        getPostRontation();
    }

    private void getMessage() {
        // On success copies the profile fields into SPUtils under fixed keys that onClick later
        // reads. Errors and failures are ignored, so the previously stored values stay.
        lModule.PostMyInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                MyInfoBean bean = GsonUtil.GsonToBean(response,MyInfoBean.class);
                MyInfoBean.Data beanData = bean.getData();
                SPUtils.getInstance().put("UserId",beanData.getUserId());
                SPUtils.getInstance().put("Token",beanData.getToken());
                SPUtils.getInstance().put("UserName",beanData.getUserName());
                SPUtils.getInstance().put("Avatar",beanData.getAvatar());
                SPUtils.getInstance().put("Sex",beanData.getSex());
                SPUtils.getInstance().put("Phone",beanData.getPhone());
                SPUtils.getInstance().put("Type",beanData.getType());
                SPUtils.getInstance().put("TypeLat",beanData.getTypeLat());
                SPUtils.getInstance().put("TypeLatState",beanData.getTypeLatState());

            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the location client when the fragment stops; mLocationClient is only null once
        // onDestroy has cleared it.
        if (mLocationClient != null){
            mLocationClient.stop();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient = null;
    }


    /**
     * Returns the first clip item's text. When there is no clipboard service, no clip, no item, no
     * text or only empty text, it returns an empty string, so callers such as listener never get
     * null.
     */
    public String getCopy(Context context){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //用来判断剪切板有没有内容
        if (clipboardManager != null && clipboardManager.getPrimaryClip() != null
                && clipboardManager.getPrimaryClip().getItemCount() > 0 && clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
            //获取剪切板的内容
            String pasteData = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
            if (!TextUtils.isEmpty(pasteData)) {
                return pasteData;
            }
        }else {
            return "";
        }
        return "";
    }

    private void getPostRontation() {
        // On success builds the banner from the rotation list, registers it as an observer of this
        // fragment's lifecycle and adds a circle indicator; banner clicks do nothing. An error
        // shows its message and a network failure is silent.
        lModule.PostRontation(new MCallback() {
            @Override
            public void onSuccess(String response) {
                RontationBean bean = GsonUtil.GsonToBean(response,RontationBean.class);
                rotationInfos = (bean.getData().getRotationInfos());
                ImageAdapter imageAdapter = new ImageAdapter(rotationInfos);
                mBanner.setAdapter(imageAdapter)
                        .addBannerLifecycleObserver(HomeFragment.this)
                        .setIndicator(new CircleIndicator(getActivity()))
                        .setOnBannerListener((data, position) -> {
                        });

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }



    /**
     * Returns the opposite of the base class value.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean statusBarDarkFont() {
        // Dark status bar text only while the collapsing toolbar shows its scrim;
        // onScrimsStateChange applies the same rule when the scrim changes.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked place overwrites all five location fields and the address label. Unlike a
        // location fix, it is not stored in SPUtils and no BusHomeEvent is posted.
        switch (requestCode) {
            case MyConstants.ADDRESS:
                if (resultCode == Activity.RESULT_OK) {

                    mProvince = data.getStringExtra("mProvince");
                    mCity = data.getStringExtra("mCity");
                    mDistrict = data.getStringExtra("district");
                    mLatitude = data.getStringExtra("latitude");
                    mLongitude = data.getStringExtra("longitude");
                    mAddressView.setText(mCity);
                }
                break;
        }
    }


    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown)
            getStatusBarConfig().statusBarDarkFont(true).init();
        else
            getStatusBarConfig().statusBarDarkFont(false).init();
    }

    /**
     * Handles each location fix and ignores a null one. The same coordinate strings go to the
     * fields, to SPUtils and to the BusHomeEvent.
     */
    public class MyLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location!=null){
                LoggerUtils.e( TAG,"纬度：" + location.getLatitude());
                LoggerUtils.e( TAG,"经线：" + location.getLongitude());
                LoggerUtils.e( TAG,"省：" + location.getProvince());
                LoggerUtils.e( TAG,"市：" + location.getCity());
                LoggerUtils.e( TAG,"区：" + location.getDistrict());

                mProvince = location.getProvince();
                mCity = location.getCity();
                mDistrict = location.getDistrict();
                mLatitude = location.getLatitude() + "";
                mLongitude = location.getLongitude() + "";
                // Appending "" turns a null city into the text "null" on the label, while mCity
                // itself stays null.
                mAddressView.setText(location.getCity() + "");

                SPUtils.getInstance().put("Latitude",location.getLatitude() + "");
                SPUtils.getInstance().put("Longitude",location.getLongitude() + "");
                SPUtils.getInstance().put("City",location.getCity() + "");
                // Posts the coordinates on the default EventBus for any subscriber of
                // BusHomeEvent.
                EventBus.getDefault().post(new BusHomeEvent(location.getLatitude() + "",location.getLongitude() + ""));

            }
        }
    }
}
