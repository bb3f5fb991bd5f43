/*
 * Holds the parsed answer of the registration list: a list of Data rows, each a flat set of text
 * fields. There are no setters, so the only way values get in is through the parser filling the
 * fields.
 */
package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Answer of PostRegisterList: the user's house-hunting registrations, all shown as text.
 */
public class RentRegisterBean {

    /**
     * No default is set, so this stays null until the parser fills it.
     */
    private List<Data> Data;

    public List<Data> getData() {
        return Data;
    }

    /**
     * One registration.
     */
    public static class Data {

        private String Name;
        private String Phone;
        private String StateName;
        private String ApTime;
        private String Position;
        private String Furnishings;
        /**
         * Price and the two time fields are plain text, so no number or date parsing happens here.
         */
        private String Price;
        private String TrimType;
        private String LeaseTerm;
        private String CreateTime;
        private String Describe;

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public String getStateName() {
            return StateName;
        }

        public String getApTime() {
            return ApTime;
        }

        public String getPosition() {
            return Position;
        }

        public String getFurnishings() {
            return Furnishings;
        }

        public String getPrice() {
            return Price;
        }

        public String getTrimType() {
            return TrimType;
        }

        public String getLeaseTerm() {
            return LeaseTerm;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getDescribe() {
            return Describe;
        }
    }
}
