/*
 * Stand-in for EasyHttp (com.zhouyou.http), written for this project: the library is not served by
 * any registry. It keeps the base URL and timeouts the app gives and runs real requests through
 * OkHttp.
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
 * The cache, retry, converter and debug settings are accepted but not used: every request goes to
 * the server.
 */
public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();

    private String baseUrl;
    private long readTimeOut = 60_000;
    private long writeTimeOut = 60_000;
    private long connectTimeout = 60_000;
    private OkHttpClient okHttpClient;

    private EasyHttp() {
    }

    public static void init(Application app) {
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
        return this;
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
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
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        return this;
    }

    public EasyHttp setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public EasyHttp setCacheTime(long cacheTime) {
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        return this;
    }
}
