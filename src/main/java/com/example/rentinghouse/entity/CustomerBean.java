package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostProblemHots: frequent questions with their HTML answers.
 */
public class CustomerBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One question: Title is listed, Contents (HTML) is opened on click.
     */
    public static class DataDTO {

        private String Title;
        private String Contents;

        public String getTitle() {
            return Title;
        }

        public String getContents() {
            return Contents;
        }
    }
}
