package com.example.rentinghouse.entity;

/**
 * Request body of PostWithdrawal to Alipay (Type "2"): amount, user, wallet (TypeCode) and
 * the account in ZfbWithdrawal.
 */
public class ReflectAliBean {

    private String Amount;
    private String UserId;
    private String TypeCode;
    private String Type;
    private ZfbWithdrawal ZfbWithdrawal;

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

    public void setZfbWithdrawal(ZfbWithdrawal zfbWithdrawal) {
        ZfbWithdrawal = zfbWithdrawal;
    }

    /**
     * The Alipay account holder name and account.
     */
    public static class ZfbWithdrawal {

        private String Name;
        private String Payee_Account;

        public void setName(String name) {
            Name = name;
        }

        public void setPayee_Account(String payee_Account) {
            Payee_Account = payee_Account;
        }
    }
}
