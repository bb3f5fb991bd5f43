/*
 * Stand-in for com.xgr.wechatpay.wxpay.WXPayInfoImpli (EasyPay's WeChat Pay order data, not
 * served by any registry): written for this project; it keeps the fields it is given.
 */
package com.xgr.wechatpay.wxpay;

import com.xgr.easypay.base.IPayInfo;

/** The signed WeChat Pay order fields from the server. */
public class WXPayInfoImpli implements IPayInfo {

    private String timestamp;
    private String sign;
    private String prepayId;
    private String partnerid;
    private String appid;
    private String nonceStr;
    private String packageValue;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
