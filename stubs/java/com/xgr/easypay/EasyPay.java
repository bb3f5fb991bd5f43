/*
 * Stand-in for com.xgr.easypay.EasyPay (EasyPay library, not served by any registry): written
 * for this project. The WeChat Pay and Alipay SDKs are not rebuilt, so no payment is ever made:
 * every payment answers failed (code -1) on the main looper.
 */
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/** Starts a payment through a channel and reports its outcome to the callback. */
public final class EasyPay {

    private EasyPay() {
    }

    public static <T extends IPayInfo> void pay(IPayStrategy<T> strategy, Activity activity, T payInfo,
                                                final IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.failed(-1, "支付失败：本构建未接入支付服务");
                }
            }
        });
    }
}
