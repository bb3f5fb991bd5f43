package com.example.rentinghouse.entity;

/**
 * Request body of PostWithdrawal to WeChat (Type "1"): amount, user, wallet (TypeCode) and
 * the account in WxWithdrawal.
 */
public class ReflectWxBean {

    private String Amount;
    private String UserId;
    private String TypeCode;
    private String Type;
    private WxWithdrawal WxWithdrawal;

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

    public void setWxWithdrawal(WxWithdrawal wxWithdrawal) {
        WxWithdrawal = wxWithdrawal;
    }

    /**
     * The WeChat account's openid.
     */
    public static class WxWithdrawal {

        private String Openid;

        public void setOpenid(String openid) {
            Openid = openid;
        }
    }
}
