/*
 * Stand-in for com.xgr.easypay.base.IPayInfo (EasyPay library, not served by any registry):
 * written for this project; the type of a payment's order data.
 */
package com.xgr.easypay.base;

/** Marks the order data a payment strategy takes. */
public interface IPayInfo {
}
