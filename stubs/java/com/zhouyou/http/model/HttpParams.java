/*
 * Stand-in for EasyHttp's HttpParams (com.zhouyou.http.model), written for this project: the
 * library is not served by any registry.
 */
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

/** Key/value params, kept in insertion order. */
public class HttpParams {

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }
}
