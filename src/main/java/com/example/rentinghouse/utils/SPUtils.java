package com.example.rentinghouse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.rentinghouse.MyApplication;

/**
 * Key/value store of the app (user fields, location) on the application's SharedPreferences.
 */
public class SPUtils {

    /**
     * Name of the SharedPreferences file.
     */
    public static final String NAME = "rentinghouse";

    private static SPUtils instance;

    private SPUtils() {
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * Fetched on each call, so the store always belongs to the current application.
     */
    private SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored text, or "" when the key is absent.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * Stores the text under the key; a null value removes the key.
     */
    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
