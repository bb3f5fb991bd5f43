/*
 * Lets the user pick a place by panning a Baidu map, then returns the province, city, district and
 * coordinates of the map centre to the calling activity. initMap centres the map on saved
 * coordinates or a fixed fallback. Once the map has loaded, it draws a marker and sends the first
 * reverse geocode. Each pan that ends on a new centre sends another request through the shared
 * GeoCoder. Results are posted to the main looper, where updateUI stores and shows them, and the
 * confirm button returns the last stored values.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.utils.Utils;

public class MapProvinceChooseActivity extends MyActivity implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Handler mHandler;
    private LatLng mCenter;
    // 地址检索对象
    private GeoCoder mGeoCoder = null;
    private TextView tvAddress;
    /**
     * Only updateUI sets these, from the latest reverse geocode result, so they stay null until a
     * result arrives.
     */
    private String mDistrict,mCity,mProvince;
    private TextView tvConfirm;

    //地图滑动事件
    private boolean mStatusChangeByItemClick = false;
    private static final int sDefaultRGCRadius = 500;
    /**
     * Kept as decimal strings because onClick returns them as string extras.
     */
    private String mLatitude,mLongitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_place_choose;
    }

    @Override
    protected void initView() {
        initMap();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // The extras carry whatever updateUI last stored, so confirming before any result
                // returns nulls. The keys mix styles (two keep the m prefix), so a reader must use
                // them exactly.
                Intent intent=new Intent();
                intent.putExtra("mProvince",mProvince);
                intent.putExtra("mCity", mCity);
                intent.putExtra("district", mDistrict);
                intent.putExtra("latitude", mLatitude);
                intent.putExtra("longitude", mLongitude);
                //设置返回数据
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initMap() {
        mHandler = new Handler(getMainLooper());
        tvConfirm = findViewById(R.id.tv_confirm);
        tvAddress = findViewById(R.id.tv_address);
        mMapView = findViewById(R.id.mapview);
        // The click listener is attached before the null checks, so confirm still finishes the
        // activity when the map view or map is missing.
        tvConfirm.setOnClickListener(this);
        if (mMapView == null) {
            return;
        }
        mBaiduMap = mMapView.getMap();
        if (mBaiduMap == null) {
            return;
        }
        // A saved latitude string longer than three characters counts as a saved position and is
        // parsed together with the saved longitude; otherwise the fixed coordinates are used.
        if (SPUtils.getInstance().getString("Latitude").length()>3){
            mCenter = new LatLng(Double.valueOf(SPUtils.getInstance().getString("Latitude")) , Double.valueOf(SPUtils.getInstance().getString("Longitude")));

        }else {
            mCenter = new LatLng(39.963175, 116.400244);
        }
        //定义MapStatus
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(mCenter, 16);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMapStatusChangeListener(this);
        // Marker creation and the first request wait for this callback because createCenterMarker
        // needs the map's projection to turn mCenter into a screen point.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                createCenterMarker();
                reverseRequest(mCenter);
            }
        });

    }

    /**
     * Pins the marker to the screen point where mCenter is drawn at load time, so it stays put on
     * screen while the map moves beneath it. A missing projection or icon adds no marker.
     */
    private void createCenterMarker() {
        Projection projection = mBaiduMap.getProjection();
        if (projection == null) {
            return;
        }
        Point scrPoint = projection.toScreenLocation(mCenter);
        // 构建Marker图标
        BitmapDescriptor bitmap = null;
        bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_binding_point);
        if (bitmap == null) {
            return;
        }
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(mCenter).icon(bitmap).flat(false).fixedScreenPosition(scrPoint);
        mBaiduMap.addOverlay(option);
        bitmap.recycle();
    }

    /**
     * The GeoCoder is created on first use and then reused, and its listener is set again on each
     * call so results reach onGetReverseGeoCodeResult. A null location sends nothing.
     */
    private void reverseRequest(LatLng location) {
        if (location == null) {
            return;
        }
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(location).newVersion(1).radius(sDefaultRGCRadius);
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }

        mGeoCoder.setOnGetGeoCodeResultListener(this);    //反地理编码查询结果回调

        mGeoCoder.reverseGeoCode(option);
    }



    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        LoggerUtils.d("onGetGeoCodeResult", "onGetGeoCodeResult: "+geoCodeResult);

    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result is dropped; others are posted to the main-looper handler so updateUI
        // changes views on the UI thread.
        if (reverseGeoCodeResult == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateUI(reverseGeoCodeResult);
            }
        });

    }
    /**
     * Stores nothing unless the result has address details. The label joins province, city and
     * district with no separator, and the coordinates come from the result, not from mCenter.
     */
    private void updateUI(ReverseGeoCodeResult result) {
        ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
        if(addressComponent!=null){
            mProvince = addressComponent.province;
            mCity = addressComponent.city;
            mDistrict = addressComponent.district;
            mLatitude = result.getLocation().latitude+"";
            mLongitude = result.getLocation().longitude+"";
            tvAddress.setText(mProvince + mCity + mDistrict);

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updateUI posts are removed before the geocoder and map view are torn down, so
        // none runs after destruction.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        if(mGeoCoder != null){
            mGeoCoder.destroy();
        }
        if (mMapView!=null)
        mMapView.onDestroy();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng target = mapStatus.target;

        // With mStatusChangeByItemClick set, a new centre is stored without a request and the flag
        // is cleared. Otherwise a centre that Utils.isLatlngEqual finds unchanged is ignored, and
        // a changed one is stored and geocoded, so later finishes are compared with it.
        if(mStatusChangeByItemClick){
            if(Utils.isLatlngEqual(mCenter, target)){

            }else{
                mCenter = target;
            }
            mStatusChangeByItemClick = false;
        }else{
            if(Utils.isLatlngEqual(mCenter, target)){

            } else{
                mCenter = target;
                reverseRequest(target);
            }

        }

    }
}
