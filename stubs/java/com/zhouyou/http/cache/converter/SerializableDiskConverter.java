/*
 * Stand-in for EasyHttp's SerializableDiskConverter (com.zhouyou.http.cache.converter), written for
 * this project: the library is not served by any registry.
 */
package com.zhouyou.http.cache.converter;

/** Disk cache converter setting; kept only, since this stand-in never caches. */
public class SerializableDiskConverter {
}
