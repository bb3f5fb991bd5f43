package com.example.rentinghouse.entity;

/**
 * Answer of PostCertification: the user's identity certification and its State
 * (0 submitted, 1 certified, -1 rejected with a Remark).
 */
public class CertificationBean {

    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    /**
     * The certification record; IdCardJust and IdCardback are image paths.
     */
    public static class DataDTO {

        private int State;
        private String IdCardJust;
        private String IdCardback;
        private String PartnerName;
        private String IdCardNum;
        private String Remark;

        public int getState() {
            return State;
        }

        public String getIdCardJust() {
            return IdCardJust;
        }

        public String getIdCardback() {
            return IdCardback;
        }

        public String getPartnerName() {
            return PartnerName;
        }

        public String getIdCardNum() {
            return IdCardNum;
        }

        public String getRemark() {
            return Remark;
        }
    }
}
