/*
 * Stand-in for EasyHttp's CallBack (com.zhouyou.http.callback), written for this project: the
 * library is not served by any registry.
 */
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Result of one request, always called on the main looper: onStart, then onSuccess or onError,
 * then onCompleted. The app only uses T = String, which receives the raw response body.
 */
public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
