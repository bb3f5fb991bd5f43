/*
 * Receives a picked date as yyyy-MM-dd and a time as HH:mm.
 */
package com.example.rentinghouse.utils;

public interface TimeCallback {
    void Timecallback(String date,String time);
}
