/*
 * Stand-in for EasyHttp's SimpleCallBack (com.zhouyou.http.callback), written for this project:
 * the library is not served by any registry.
 */
package com.zhouyou.http.callback;

/** A {@link CallBack} that only needs onError and onSuccess. */
public abstract class SimpleCallBack<T> extends CallBack<T> {
}
