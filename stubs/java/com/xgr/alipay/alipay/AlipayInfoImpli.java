/*
 * Stand-in for com.xgr.alipay.alipay.AlipayInfoImpli (EasyPay's Alipay order data, not served by
 * any registry): written for this project; it keeps the order string it is given.
 */
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayInfo;

/** The signed Alipay order string from the server. */
public class AlipayInfoImpli implements IPayInfo {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
