/*
 * Stand-in for EasyHttp (com.zhouyou.http), written for this project: the library is not served by
 * any registry. It keeps the settings the app gives and runs real requests through OkHttp.
 */
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Entry point: {@link #init(Application)}, the settings chain on {@link #getInstance()}, and
 * {@link #post(String)} for a request to the base URL plus a path. Timeouts are in milliseconds.
 * The cache, retry and converter settings are kept but not used: every request goes to the server.
 */
public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application sContext;

    private String baseUrl;
    private long readTimeOut = 60_000;
    private long writeTimeOut = 60_000;
    private long connectTimeout = 60_000;
    private Converter.Factory converterFactory;
    private String debugTag;
    private boolean debug;
    private int retryCount;
    private int retryDelay;
    private int retryIncreaseDelay;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private SerializableDiskConverter cacheDiskConverter;
    private long cacheMaxSize;
    private int cacheVersion;
    private OkHttpClient okHttpClient;

    private EasyHttp() {
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    /** A POST to the base URL plus {@code url}; the path may start with "/" or not. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The client built from the timeouts; rebuilt after a timeout changes. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp addConverterFactory(Converter.Factory factory) {
        this.converterFactory = factory;
        return this;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        this.debugTag = tag;
        this.debug = isPrintException;
        return this;
    }

    public synchronized EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        okHttpClient = null;
        return this;
    }

    public synchronized EasyHttp setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        okHttpClient = null;
        return this;
    }

    public synchronized EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        okHttpClient = null;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        this.cacheDiskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }
}
