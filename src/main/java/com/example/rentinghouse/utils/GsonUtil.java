package com.example.rentinghouse.utils;

import com.google.gson.Gson;

/**
 * Converts between JSON text and beans with one shared Gson (fields map by name; nulls are left
 * out of the JSON written).
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * Parses JSON text into an object of the given class.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Writes an object as JSON text.
     */
    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}
