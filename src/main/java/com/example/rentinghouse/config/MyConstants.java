/*
 * Shared constant keys and codes: the string names used to hand values between components, two
 * integer codes, a mobile-number pattern and location field names. Keys match only by exact
 * string, so the sender and the reader must use the same constant.
 */
package com.example.rentinghouse.config;

/**
 * 自定义常亮
 */

public class MyConstants {
    public final static int ADDRESS = 1881;//地址
    public final static int PERSON = 1511;//看房人
    public static String MONTH = "month";//月数
    public static String LEASE_TYPE = "LeaseType";//租赁类型
    public static String LEASE_TYPENAME = "LeaseTypeName";//租赁类型
    public final static String PERSON_ID = "PersonId";
    public final static String SIGNATURE = "Signature";
    public final static String PERSON_NAME = "PersonName";
    public static String CHILD_ID = "ChildId";
    public static String TITLE = "Title";
    public final static String AMOUNT = "Amount";
    public static String HOUSE_ID = "HouseId";//房源Id
    public static String SELL_PRICE = "SellPrice";//租金
    public static String TYPE = "Type";
    public static String SOURCE_TYPE = "SourceType ";
    public static String TYPES = "Types";
    public static String STATE = "State";
    /**
     * Accepts exactly 11 digits beginning with 1: 13800000000 matches, while the 10-digit
     * 1380000000 and 23800000000 do not.
     */
    public static String RegexMOBILE = "^1\\d{10}$";
    public static String CONTENT = "content";
    public static String IMAGE = "Image";
    public static String CONTENTS = "Contents";
    public static String BEAN = "Bean";

    /**
     * 位置
     */
    public final static String LATITUDE = "latitude";
    public final static String LONGITUDE = "longitude";
    public final static String CITY = "mCity";
    public final static String PROVINCE = "mProvince";
    public final static String DISTRICT = "district";
    public final static String ADDRESS_STR = "mProvince";
}
