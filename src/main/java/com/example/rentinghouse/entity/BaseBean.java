package com.example.rentinghouse.entity;

/**
 * Plain server answer: a status Code, a Message and an int Data (e.g. the new collection id
 * returned by PostCollectionAdd; 0 when the server sends none).
 */
public class BaseBean {

    private String Message;
    private int Code;
    private int Data;

    public String getMessage() {
        return Message;
    }

    public int getCode() {
        return Code;
    }

    public int getData() {
        return Data;
    }
}
