/*
 * Stand-in for com.xgr.easypay.callback.IPayCallback (EasyPay library, not served by any
 * registry): written for this project from the app's calls.
 */
package com.xgr.easypay.callback;

/** The outcome of one payment. */
public interface IPayCallback {
    void success();

    void failed(int code, String message);

    void cancel();
}
