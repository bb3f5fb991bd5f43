package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostUserTrans / PostUserTeamTrans: wallet entries, all shown as text.
 */
public class CommissionBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One entry: PayType is its title, State its status text.
     */
    public static class DataDTO {

        private String PayType;
        private String Amount;
        private String State;
        private String DateDay;

        public String getPayType() {
            return PayType;
        }

        public String getAmount() {
            return Amount;
        }

        public String getState() {
            return State;
        }

        public String getDateDay() {
            return DateDay;
        }
    }
}
