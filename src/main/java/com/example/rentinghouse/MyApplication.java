/*
 * Application entry point that installs MultiDex first, then in onCreate stores the static
 * instance, prepares the SPUtils preferences helper and starts the map, Mob, HTTP, selector,
 * toast, crash-report and TBS libraries in turn before forcing default font settings. RxeasyInit
 * has to run after SPUtils.getInstance() because it reads the saved token. The class is also a
 * LifecycleOwner whose registry it drives itself.
 */
package com.example.rentinghouse;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.multidex.MultiDex;

import com.android.xselector.XSelector;
import com.baidu.mapapi.SDKInitializer;
import com.example.rentinghouse.config.SpBean;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.utils.SPUtils;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 自定义 Application 入口
 */

public class MyApplication extends Application implements LifecycleOwner {

    /**
     * Set in onCreate, so getInstance() returns null if it is called before then.
     */
    private static MyApplication myApplication;
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs here, before onCreate, so classes in secondary dex files can be loaded by the
        // time the SDK setup in onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        SPUtils.getInstance();
        //百度地图
        SDKInitializer.initialize(this);
        MobSDK.init(this);
        RxeasyInit();

        XSelector.init(this);

        /**
         * Toast
         */
        ToastUtils.init(this);
        /**
         * Bugly
         */
        Bugly();

        /**
         * 字体不随系统修改
         */
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults has a font scale of 1.0, so applying it makes
        // text in these resources ignore the user's system font size.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private void Bugly() {
        // Crash reporting starts with the given app id and debug mode off, then the map turns on
        // TBS speedy class loading and the dex loader service.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

    }

    private void RxeasyInit() {
        //初始化
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        EasyHttp.init(this);
        //配置http参数
        HttpParams params = new HttpParams();
        // The token is read only once, at startup, so a token saved after launch is not in this
        // value.
        params.put("Cookie", ".ASPXAUTH=" + SPUtils.getInstance().getString(SpBean.Token));
        // Timeouts are in milliseconds: 60 s to read and 6 s to write and connect. With a retry
        // count of 0 requests are not retried, and the cache limit is 100*1024*1024 = 104,857,600
        // bytes.
        EasyHttp.getInstance()
                .setBaseUrl(UrlConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .debug("EasyHttp", false)
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(6000)
                .setConnectTimeout(6000)
                .setRetryCount(0)
                .setRetryDelay(500)
                .setRetryIncreaseDelay(500)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)   // -1表示永久有效,单位是秒
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(100 * 1024 * 1024)   // 单位字节
                .setCacheVersion(1);                  // 缓存版本
    }

    public static synchronized MyApplication getInstance() {
        return myApplication;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
