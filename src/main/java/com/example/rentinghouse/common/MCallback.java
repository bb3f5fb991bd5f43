/*
 * Callback that receives a raw response string, an ApiException, or a message with a code.
 */
package com.example.rentinghouse.common;

import com.zhouyou.http.exception.ApiException;

public interface MCallback {

    void onSuccess(String response);

    void onFailed(ApiException e);

    void onError(String msg, String code);
}
