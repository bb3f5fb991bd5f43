/*
 * Key names for values stored in and read from SPUtils preferences: location, check flags, user
 * identity and the login token.
 */
package com.example.rentinghouse.config;

public class SpBean {

    // 经度
    public static final String longitude = "Longitude";
    // 纬度
    public static final String latitude = "Latitude";
    // 城市
    public static final String city = "City";

    public static final String ISCHECK = "ischeck";
    public static final String ISCHECKS = "ischecks";

    public static final String Guid = "Guid";
    public static final String Phone = "Phone";
    /**
     * MyApplication reads this key once at startup to build its .ASPXAUTH cookie value.
     */
    public static final String Token = "Token";
    public static final String Avatar = "Avatar";
    public static final String Title = "Title";
    public static final String UserName = "UserName";
    public static final String Sex = "Sex";
    public static final String Type = "Type";
    public static final String UserId = "UserId";
    public static final String TypeS = "TypeS";
    // 协同状态
    public static final String TypeLatState = "TypeLatState";
    public static final String TypeLat = "TypeLat";
}
