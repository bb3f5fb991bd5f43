/*
 * Maps a JSON reply holding a message, a numeric code and a list of order records through Gson,
 * whose @SerializedName keys tie each field to its capitalized JSON name. Each record in the list
 * is a Data object carrying ids, times, amounts and state. A record can also hold one nested
 * RrarHourseInfo with listing details such as region, coordinates, price and images. All types
 * only hold values and have no logic, so what callers read is exactly what Gson set. The
 * empty-string initializers survive only for keys absent from the JSON.
 */
package com.example.rentinghouse.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的订单
 */
public class ContinueBean {

    /**
     * Gson matches this field to the "Message" key; a reply without that key leaves it null, since
     * it has no initializer.
     */
    @SerializedName("Message")
    private String message;
    /**
     * Stays 0 when the "Code" key is absent, so a missing code reads the same as a sent 0. A
     * numeric string such as "200" parses, but a non-numeric value makes Gson throw a
     * JsonSyntaxException for the whole reply.
     */
    @SerializedName("Code")
    private int code;
    /**
     * Gson builds the list from a JSON array; an absent key or JSON null leaves it null, not
     * empty, so callers must check before iterating.
     */
    @SerializedName("Data")
    private List<Data> data;

    /**
     * Returns the list held by this bean, so changes a caller makes to it show up here too.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    /**
     * One order record. As a static nested class with an implicit no-arg constructor, Gson creates
     * it through that constructor, so the field initializers below run first and keys found in the
     * JSON then overwrite them.
     */
    public static class Data {

        @SerializedName("Id")
        private int Id;
        @SerializedName("O_Id")
        private int O_Id;
        /**
         * Starts as "" so a record without "O_Nmber" yields an empty string rather than null; an
         * explicit JSON null still replaces it with null, because Gson sets null on non-primitive
         * fields.
         */
        @SerializedName("O_Nmber")
        private String O_Nmber = "";
        @SerializedName("P_Id")
        private int P_Id;
        @SerializedName("L_Id")
        private int L_Id;
        @SerializedName("SourceType")
        private int SourceType;
        @SerializedName("SourceID")
        private int SourceID;
        /**
         * StartTime, EndTime and PayTime keep the server's text as sent; nothing here parses them,
         * so their format is whatever the JSON carries.
         */
        @SerializedName("StartTime")
        private String StartTime = "";
        @SerializedName("EndTime")
        private String EndTime = "";
        @SerializedName("PayTime")
        private String PayTime = "";
        /**
         * Amount and Costs are strings while TotalAmount is an int: a JSON number 12.5 lands in
         * Amount as "12.5", but the same value in TotalAmount makes Gson throw, since only whole
         * numbers fit an int.
         */
        @SerializedName("Amount")
        private String Amount;
        @SerializedName("TotalAmount")
        private int TotalAmount;
        @SerializedName("Costs")
        private String Costs;
        /**
         * Has no initializer, so it is null when absent, unlike Remarks and Title just below.
         */
        @SerializedName("DataType")
        private String DataType;
        @SerializedName("Remarks")
        private String Remarks = "";
        @SerializedName("Title")
        private String Title = "";
        @SerializedName("StateName")
        private String StateName = "";
        @SerializedName("CreateTime")
        private String CreateTime = "";
        @SerializedName("ModifTime")
        private String ModifTime = "";
        /**
         * Plain int, so 0 both when "State" is absent and when it is sent as 0; StateName arrives
         * under its own key and nothing here keeps the two in step.
         */
        @SerializedName("State")
        private int State;
        private RrarHourseInfo rrarHourseInfo;

        /**
         * Can return null for records that came without listing details, so check before reading
         * nested values.
         */
        public RrarHourseInfo getRrarHourseInfo() {
            return rrarHourseInfo;
        }

        public void setRrarHourseInfo(RrarHourseInfo rrarHourseInfo) {
            this.rrarHourseInfo = rrarHourseInfo;
        }

        /**
         * Returns "" rather than null when the "Title" key is absent, because of the field's
         * initializer.
         */
        public String getTitle() {
            return Title;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getO_Id() {
            return O_Id;
        }

        public void setO_Id(int o_Id) {
            O_Id = o_Id;
        }

        public String getO_Nmber() {
            return O_Nmber;
        }

        public void setO_Nmber(String o_Nmber) {
            O_Nmber = o_Nmber;
        }

        public int getP_Id() {
            return P_Id;
        }

        public void setP_Id(int p_Id) {
            P_Id = p_Id;
        }

        public int getL_Id() {
            return L_Id;
        }

        public void setL_Id(int l_Id) {
            L_Id = l_Id;
        }

        public int getSourceType() {
            return SourceType;
        }

        public void setSourceType(int sourceType) {
            SourceType = sourceType;
        }

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int sourceID) {
            SourceID = sourceID;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public int getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getCosts() {
            return Costs;
        }

        public void setCosts(String costs) {
            Costs = costs;
        }

        public String getDataType() {
            return DataType;
        }

        public void setDataType(String dataType) {
            DataType = dataType;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getModifTime() {
            return ModifTime;
        }

        public void setModifTime(String modifTime) {
            ModifTime = modifTime;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }


        /**
         * Listing details nested inside an order record; like Data it has an implicit no-arg
         * constructor, so its "" defaults are set before Gson fills the keys present in the JSON.
         */
        public static class RrarHourseInfo {

            @SerializedName("Region")
            private String Region = "";
            @SerializedName("City")
            private String City = "";
            @SerializedName("Direction")
            private String Direction = "";
            /**
             * An int, so a numeric string such as "42" parses to 42, while a non-numeric id fails
             * the whole reply.
             */
            @SerializedName("SourceId")
            private int SourceId;
            @SerializedName("CompoundName")
            private String CompoundName = "";
            @SerializedName("SourceName")
            private String SourceName = "";
            @SerializedName("LeaseType")
            private int LeaseType;
            @SerializedName("LeaseTypeName")
            private String LeaseTypeName = "";
            /**
             * Longitude and Latitude are text with "" defaults; any numeric use needs parsing by
             * the caller, which must also handle the empty string left for an absent key.
             */
            @SerializedName("Longitude")
            private String Longitude = "";
            @SerializedName("RoomCount")
            private int RoomCount;
            @SerializedName("Latitude")
            private String Latitude = "";
            /**
             * TotalArea, SellPrice and Distance have no initializer and stay null when absent,
             * unlike the text fields above.
             */
            @SerializedName("TotalArea")
            private String TotalArea;
            @SerializedName("SellPrice")
            private String SellPrice;
            private List<String> HourseImages;
            @SerializedName("HouseTypeCode")
            private String HouseTypeCode = "";
            @SerializedName("HouseTypeValue")
            private String HouseTypeValue = "";
            @SerializedName("Distance")
            private String Distance;
            @SerializedName("IsRecommend")
            private int IsRecommend;

            public String getRegion() {
                return Region;
            }

            public void setRegion(String region) {
                Region = region;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String city) {
                City = city;
            }

            public String getDirection() {
                return Direction;
            }

            public void setDirection(String direction) {
                Direction = direction;
            }

            public int getSourceId() {
                return SourceId;
            }

            public void setSourceId(int sourceId) {
                SourceId = sourceId;
            }

            public String getCompoundName() {
                return CompoundName;
            }

            public void setCompoundName(String compoundName) {
                CompoundName = compoundName;
            }

            public String getSourceName() {
                return SourceName;
            }

            public void setSourceName(String sourceName) {
                SourceName = sourceName;
            }

            public int getLeaseType() {
                return LeaseType;
            }

            public void setLeaseType(int leaseType) {
                LeaseType = leaseType;
            }

            public String getLeaseTypeName() {
                return LeaseTypeName;
            }

            public void setLeaseTypeName(String leaseTypeName) {
                LeaseTypeName = leaseTypeName;
            }

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String longitude) {
                Longitude = longitude;
            }

            public int getRoomCount() {
                return RoomCount;
            }

            public void setRoomCount(int roomCount) {
                RoomCount = roomCount;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String latitude) {
                Latitude = latitude;
            }

            public String getTotalArea() {
                return TotalArea;
            }

            public void setTotalArea(String totalArea) {
                TotalArea = totalArea;
            }

            public String getSellPrice() {
                return SellPrice;
            }

            public void setSellPrice(String sellPrice) {
                SellPrice = sellPrice;
            }

            public List<String> getHourseImages() {
                return HourseImages;
            }

            public void setHourseImages(List<String> hourseImages) {
                HourseImages = hourseImages;
            }

            public String getHouseTypeCode() {
                return HouseTypeCode;
            }

            public void setHouseTypeCode(String houseTypeCode) {
                HouseTypeCode = houseTypeCode;
            }

            public String getHouseTypeValue() {
                return HouseTypeValue;
            }

            public void setHouseTypeValue(String houseTypeValue) {
                HouseTypeValue = houseTypeValue;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String distance) {
                Distance = distance;
            }

            public int getIsRecommend() {
                return IsRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                IsRecommend = isRecommend;
            }
        }
    }
}
