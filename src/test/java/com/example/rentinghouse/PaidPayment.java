package com.example.rentinghouse;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only shadow of the payment stand-in: the payment SDK's success answer, on the main looper. Only a test that
 * names it in its {@code @Config(shadows = …)} gets it; everywhere else the stand-in answers unpaid.
 */
@Implements(EasyPay.class)
public class PaidPayment {

    @Implementation
    protected static <T extends IPayInfo> void pay(IPayStrategy<T> strategy, Activity activity, T payInfo,
                                                   IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }
}
