/*
 * Stand-in for com.xgr.wechatpay.wxpay.WXPayInfoImpli (EasyPay's WeChat Pay order data, not
 * served by any registry): written for this project; no payment is made, so it keeps nothing it
 * is given.
 */
package com.xgr.wechatpay.wxpay;

import com.xgr.easypay.base.IPayInfo;

/** The signed WeChat Pay order fields from the server. */
public class WXPayInfoImpli implements IPayInfo {

    public void setTimestamp(String timestamp) {
    }

    public void setSign(String sign) {
    }

    public void setPrepayId(String prepayId) {
    }

    public void setPartnerid(String partnerid) {
    }

    public void setAppid(String appid) {
    }

    public void setNonceStr(String nonceStr) {
    }

    public void setPackageValue(String packageValue) {
    }
}
