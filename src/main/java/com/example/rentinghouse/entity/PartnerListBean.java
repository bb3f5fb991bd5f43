package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostUserTeam: the users the caller invited, with the commission earned from each.
 */
public class PartnerListBean {

    private List<DataDTO> Data;

    public List<DataDTO> getData() {
        return Data;
    }

    /**
     * One invitee; TollAmount is numeric text.
     */
    public static class DataDTO {

        private String UserId;
        private String Name;
        private String Avatar;
        private String TollAmount;

        public String getUserId() {
            return UserId;
        }

        public String getName() {
            return Name;
        }

        public String getAvatar() {
            return Avatar;
        }

        public String getTollAmount() {
            return TollAmount;
        }
    }
}
