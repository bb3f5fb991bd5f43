package com.example.rentinghouse.entity;

/**
 * Answer of PostQrCode: the user's invitation code and a Base64 PNG of its QR code.
 */
public class InvitationCodeBean {

    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    /**
     * The code and its image.
     */
    public static class DataDTO {

        private String ImageStr;
        private String InvitationCode;

        public String getImageStr() {
            return ImageStr;
        }

        public String getInvitationCode() {
            return InvitationCode;
        }
    }
}
