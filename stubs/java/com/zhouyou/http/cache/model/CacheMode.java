/*
 * Stand-in for EasyHttp's CacheMode (com.zhouyou.http.cache.model), written for this project: the
 * library is not served by any registry.
 */
package com.zhouyou.http.cache.model;

/** Cache modes; this stand-in never caches. */
public enum CacheMode {
    NO_CACHE
}
