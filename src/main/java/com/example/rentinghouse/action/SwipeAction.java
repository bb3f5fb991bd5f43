/*
 * Mixin whose default enables swipe-back; implementers override it to disable.
 */
package com.example.rentinghouse.action;

/**
 * 滑动返回事件处理
 */

public interface SwipeAction {

    default boolean isSwipeEnable() {
        return true;
    }
}
