package com.example.rentinghouse.entity;

/**
 * Answer of PostEntContact: the customer service QQ and telephone.
 */
public class OnLine {

    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    /**
     * The contact details.
     */
    public static class DataDTO {

        private String QQ;
        private String Telephone;

        public String getQQ() {
            return QQ;
        }

        public String getTelephone() {
            return Telephone;
        }
    }
}
