package com.example.rentinghouse.entity;

/**
 * Answer of PostUserAmount: a wallet's balance and its withdrawable part, as numeric text.
 */
public class AmountBean {

    private DataDTO Data;

    public DataDTO getData() {
        return Data;
    }

    /**
     * The wallet amounts.
     */
    public static class DataDTO {

        private String Amount;
        private String WithdrawableAmount;

        public String getAmount() {
            return Amount;
        }

        public String getWithdrawableAmount() {
            return WithdrawableAmount;
        }
    }
}
