package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostImageFile: Code 200 and one stored Path per uploaded part, in order.
 */
public class PostImageFileBean {

    private int Code;
    private List<Data> Data;

    public int getCode() {
        return Code;
    }

    public List<Data> getData() {
        return Data;
    }

    /**
     * One stored file.
     */
    public static class Data {

        private String Path;

        public String getPath() {
            return Path;
        }
    }
}
