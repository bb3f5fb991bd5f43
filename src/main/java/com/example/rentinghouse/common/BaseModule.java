/*
 * Base for modules that pass a raw response string or an ApiException on to an MCallback.
 */
package com.example.rentinghouse.common;

import com.zhouyou.http.exception.ApiException;

public abstract class BaseModule {

    protected abstract void getSuccess(String response, MCallback callback);

    protected abstract void getFailed(ApiException e, MCallback callback);
}
