/*
 * Holds a message, an integer code and a list of DataDTO entries, each describing one listing by
 * compound and source names, lease type, area, price, house type, one image, two counts, a date
 * text and an int SourceId. It and its nested class implement Serializable, and every member is a
 * plain getter or setter with no checks.
 */
package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so changing the fields here changes the
 * computed one and breaks reading of instances serialized earlier.
 */
public class HouseOwnersListBean implements Serializable {


    private int Code;
    private String Message;
    private List<DataDTO> Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * Returns the list itself, null until setData is called.
     */
    public List<DataDTO> getData() {
        return Data;
    }

    public void setData(List<DataDTO> Data) {
        this.Data = Data;
    }

    public static class DataDTO implements Serializable {


        private String CompoundName;
        private String SourceName;
        private int LeaseType;
        private String LeaseTypeName;
        private String TotalArea;
        private String SellPrice;
        private String HouseTypeValue;
        private String HouseTypeCode;
        private String HouseImage;
        /**
         * HistoryCount and CollectionCount are plain ints starting at 0; nothing here increments
         * them or keeps them non-negative.
         */
        private int HistoryCount;
        private int CollectionCount;
        /**
         * HouseDate is kept as text with no parsing, so its format is whatever the setter
         * received.
         */
        private String HouseDate;

        /**
         * SourceId is an int here while HouseLatBean.Data stores SourceId as a String, so moving a
         * value between them needs an explicit conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private int SourceId;

        public int getSourceId() {
            return SourceId;
        }

        public void setSourceId(int sourceId) {
            SourceId = sourceId;
        }

        public String getCompoundName() {
            return CompoundName;
        }

        public void setCompoundName(String CompoundName) {
            this.CompoundName = CompoundName;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public int getLeaseType() {
            return LeaseType;
        }

        public void setLeaseType(int LeaseType) {
            this.LeaseType = LeaseType;
        }

        public String getLeaseTypeName() {
            return LeaseTypeName;
        }

        public void setLeaseTypeName(String LeaseTypeName) {
            this.LeaseTypeName = LeaseTypeName;
        }

        public String getTotalArea() {
            return TotalArea;
        }

        public void setTotalArea(String TotalArea) {
            this.TotalArea = TotalArea;
        }

        public String getSellPrice() {
            return SellPrice;
        }

        public void setSellPrice(String SellPrice) {
            this.SellPrice = SellPrice;
        }

        public String getHouseTypeCode() {
            return HouseTypeCode;
        }

        public void setHouseTypeCode(String HouseTypeCode) {
            this.HouseTypeCode = HouseTypeCode;
        }

        public String getHouseTypeValue() {
            return HouseTypeValue;
        }

        public void setHouseTypeValue(String HouseTypeValue) {
            this.HouseTypeValue = HouseTypeValue;
        }

        public String getHouseImage() {
            return HouseImage;
        }

        public void setHouseImage(String HouseImage) {
            this.HouseImage = HouseImage;
        }


        public int getHistoryCount() {
            return HistoryCount;
        }

        public void setHistoryCount(int historyCount) {
            HistoryCount = historyCount;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }

        public String getHouseDate() {
            return HouseDate;
        }

        public void setHouseDate(String houseDate) {
            HouseDate = houseDate;
        }
    }
}
