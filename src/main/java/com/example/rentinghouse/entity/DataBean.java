/*
 * Display item holding an image URL, title and view type set by the constructor; imageRes stays
 * null until assigned directly.
 */
package com.example.rentinghouse.entity;

public class DataBean
{
    public String imageUrl;
    public String title;
    public Integer imageRes;
    public int viewType;
    public DataBean(String Path, String title,int viewType) {
        this.imageUrl = Path;
        this.title = title;
        this.viewType = viewType;
    }
}
