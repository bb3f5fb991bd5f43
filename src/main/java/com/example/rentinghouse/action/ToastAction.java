/*
 * Mixin that gives implementers toast overloads for text, resource ids and any object, each passed
 * on to ToastUtils.
 */
package com.example.rentinghouse.action;

import com.hjq.toast.ToastUtils;

/**
 * Toast
 */

public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }


    default void toast(Object object) {
        ToastUtils.show(object);
    }


}
