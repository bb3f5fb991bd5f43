package com.example.rentinghouse.entity;

/**
 * Answer of RegisterUser: only the Message is read.
 */
public class RegisterBean {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
