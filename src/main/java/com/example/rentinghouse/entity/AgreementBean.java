package com.example.rentinghouse.entity;

/**
 * Answer of PostUserAgreement: an agreement's Title and its HTML Content.
 */
public class AgreementBean {

    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    /**
     * One agreement.
     */
    public static class DataDTO {

        private String Title;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }
    }
}
