/*
 * Stand-in for com.xgr.alipay.alipay.AliPay (EasyPay's Alipay channel, not served by any
 * registry): written for this project. It holds nothing; EasyPay answers every payment unpaid.
 */
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayStrategy;

/** The Alipay channel. */
public class AliPay implements IPayStrategy<AlipayInfoImpli> {
}
