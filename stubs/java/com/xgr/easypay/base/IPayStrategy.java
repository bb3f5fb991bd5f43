/*
 * Stand-in for com.xgr.easypay.base.IPayStrategy (EasyPay library, not served by any registry):
 * written for this project; the type of a payment channel (WeChat Pay, Alipay).
 */
package com.xgr.easypay.base;

/** A payment channel that takes order data of type T. */
public interface IPayStrategy<T extends IPayInfo> {
}
