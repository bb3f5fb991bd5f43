package com.example.rentinghouse.entity;

/**
 * Request body of PostWithdrawal to a bank card (Type "3"): amount, user, wallet (TypeCode)
 * and the card in WxBank.
 */
public class ReflectBean {

    private String Amount;
    private String UserId;
    private String TypeCode;
    private String Type;
    private WxBank WxBank;

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setWxBank(WxBank wxBank) {
        WxBank = wxBank;
    }

    /**
     * The card: bank code, card number and holder name.
     */
    public static class WxBank {

        private String Bank_code;
        private String Enc_bank_no;
        private String Enc_true_name;

        public void setBank_code(String bank_code) {
            Bank_code = bank_code;
        }

        public void setEnc_bank_no(String enc_bank_no) {
            Enc_bank_no = enc_bank_no;
        }

        public void setEnc_true_name(String enc_true_name) {
            Enc_true_name = enc_true_name;
        }
    }
}
