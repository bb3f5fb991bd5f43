/*
 * Stand-in for com.xgr.alipay.alipay.AlipayInfoImpli (EasyPay's Alipay order data, not served by
 * any registry): written for this project; no payment is made, so it keeps nothing it is given.
 */
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayInfo;

/** The signed Alipay order string from the server. */
public class AlipayInfoImpli implements IPayInfo {

    public void setOrderInfo(String orderInfo) {
    }
}
