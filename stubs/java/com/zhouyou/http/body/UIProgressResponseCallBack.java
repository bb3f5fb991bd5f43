/*
 * Stand-in for EasyHttp's UIProgressResponseCallBack (com.zhouyou.http.body), written for this
 * project: the library is not served by any registry.
 */
package com.zhouyou.http.body;

/**
 * Upload progress of a multipart request, called on the main looper with the bytes sent so far,
 * the total length of the request body, and whether it is all sent.
 */
public abstract class UIProgressResponseCallBack {

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
