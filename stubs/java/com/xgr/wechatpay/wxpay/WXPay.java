/*
 * Stand-in for com.xgr.wechatpay.wxpay.WXPay (EasyPay's WeChat Pay channel, not served by any
 * registry): written for this project. It holds nothing; EasyPay answers every payment unpaid.
 */
package com.xgr.wechatpay.wxpay;

import com.xgr.easypay.base.IPayStrategy;

/** The WeChat Pay channel. */
public class WXPay implements IPayStrategy<WXPayInfoImpli> {

    private static final WXPay INSTANCE = new WXPay();

    private WXPay() {
    }

    public static WXPay getInstance() {
        return INSTANCE;
    }
}
