/*
 * Holds a response made of a message, an integer code and a list of Data records. Each record
 * carries listing fields, price strings, an AboutUser pair, a SourceLabel of flags and codes, and
 * an OrderHoures block with its own order, payment and price fields. The classes only store and
 * return values: no method computes, checks or converts anything, so what a code or flag means is
 * left to the callers. Every class in the tree implements Serializable, so a whole OrderBean with
 * its list and nested objects can go through default Java serialization. Fields with an ""
 * initializer read as an empty string until set; all others read as null, 0 or 0.0.
 */
package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or renaming a field or non-private method here, or in a nested class, makes bytes
 * serialized before the change fail to read with an InvalidClassException.
 */
public class OrderBean implements Serializable {

    /**
     * Message has no initializer, so getMessage returns null until a setter or deserializer fills
     * it.
     */
    private String Message;
    /**
     * Code is a primitive defaulting to 0, so a fresh bean cannot be told apart from one whose
     * Code was set to 0.
     */
    private int Code;
    /**
     * The field Data shares its name with the nested type Data. Inside List<Data> the name is in
     * type position and means the class, while a bare Data in an expression means this field. For
     * serialization to succeed, the list object and each element must be serializable; a null list
     * simply stays null.
     */
    private List<Data> Data;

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
     * The stored list reference is returned without copying, so a caller that adds or removes
     * elements changes this bean's contents too.
     */
    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * One record in the response list. Being a static nested class, it can be built and serialized
     * without an enclosing OrderBean; a non-static inner class would also carry a hidden reference
     * to its outer instance.
     */
    public static class Data implements Serializable {

        /**
         * TotalPrice, TotalAmount, Costs, Deposit and PayTotalPrice start as "", so their getters
         * give "" rather than null on a fresh record. A setter called with null still stores null,
         * so callers cannot rely on non-null after deserialization or explicit setting.
         */
        private String TotalPrice="";
        private String TotalAmount="";

        /**
         * The setter below writes AboutUser = aboutUser, and the bare name there resolves to this
         * field, not to the nested class of the same name. The field is null until set.
         */
        private AboutUser AboutUser;
        private int IsRecommend;
        /**
         * Coordinates are primitive doubles defaulting to 0.0, so an unset record reads as
         * latitude 0.0, longitude 0.0, the same as a real point at that position. PostLeaseEntity
         * keeps its coordinates as Strings, so moving values between the two needs parsing or
         * formatting by the caller.
         */
        private double Longitude;
        private double Latitude;
        private int SourceId;
        private String CompoundName;
        private String SourceName;
        private String LeaseTypeName;
        private int LeaseType;
        /**
         * TotalArea and SellPrice are kept as text with no initializer, so they are null until
         * set, and nothing here parses them into numbers.
         */
        private String TotalArea;
        private String SellPrice;
        private String HouseTypeCode;
        private String HouseTypeValue;
        /**
         * Null until set; its own Direction field is separate from this record's Direction.
         */
        private SourceLabel SourceLabel;
        private String Distance;

        private String Region;

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        private String Costs="";

        public String getCosts() {
            return Costs;
        }

        public void setCosts(String costs) {
            Costs = costs;
        }

        public String getDeposit() {
            return Deposit;
        }

        public void setDeposit(String deposit) {
            Deposit = deposit;
        }

        public String getPayTotalPrice() {
            return PayTotalPrice;
        }

        public void setPayTotalPrice(String payTotalPrice) {
            PayTotalPrice = payTotalPrice;
        }

        /**
         * These two fields are declared after their accessors. Java still runs every field
         * initializer before any constructor body, so Deposit and PayTotalPrice are "" on a fresh
         * record like the other price strings.
         */
        private  String Deposit="";
        private  String PayTotalPrice="";

        /**
         * The return type is spelled fully because the field below is also named OrderHoures; it
         * is the same nested class the field holds.
         */
        public OrderBean.Data.OrderHoures getOrderHoures() {
            return OrderHoures;
        }

        public void setOrderHoures(OrderBean.Data.OrderHoures orderHoures) {
            OrderHoures = orderHoures;
        }

        /**
         * Null until set. Its price strings are separate copies from this record's own TotalPrice,
         * Costs, Deposit, PayTotalPrice and TotalAmount, and setting one set never updates the
         * other.
         */
        private OrderHoures OrderHoures;

        public String getRegion() {
            return Region;
        }

        public void setRegion(String region) {
            Region = region;
        }

        public String getDirection() {
            return Direction;
        }

        public void setDirection(String direction) {
            Direction = direction;
        }

        /**
         * Independent of SourceLabel's Direction; the two can hold different values.
         */
        private String Direction;

        /**
         * Both lists are null until set, stored by reference and returned by reference, like the
         * outer Data list.
         */
        private List<String> HourseImages;
        private List<String> SourceLabelStr;

        public int getSourceId() {
            return SourceId;
        }

        public void setSourceId(int SourceId) {
            this.SourceId = SourceId;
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

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public int getRoomCount() {
            return RoomCount;
        }

        public void setRoomCount(int RoomCount) {
            this.RoomCount = RoomCount;
        }

        /**
         * No initializer, so RoomCount reads 0 until set.
         */
        private int RoomCount;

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

        public SourceLabel getSourceLabel() {
            return SourceLabel;
        }

        public void setSourceLabel(SourceLabel SourceLabel) {
            this.SourceLabel = SourceLabel;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public AboutUser getAboutUser() {
            return AboutUser;
        }

        public void setAboutUser(AboutUser aboutUser) {
            AboutUser = aboutUser;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            IsRecommend = isRecommend;
        }

        public List<String> getHourseImages() {
            return HourseImages;
        }

        public void setHourseImages(List<String> hourseImages) {
            HourseImages = hourseImages;
        }

        public List<String> getSourceLabelStr() {
            return SourceLabelStr;
        }

        public void setSourceLabelStr(List<String> sourceLabelStr) {
            SourceLabelStr = sourceLabelStr;
        }


        /**
         * Two int fields, both 0 until set; a static nested class so it serializes on its own.
         */
        public static class AboutUser implements Serializable {
            private int Coullection;

            public int getCoullection() {
                return Coullection;
            }

            public void setCoullection(int Coullection) {
                this.Coullection = Coullection;
            }

            public int getCoullectionId() {
                return CoullectionId;
            }

            public void setCoullectionId(int CoullectionId) {
                this.CoullectionId = CoullectionId;
            }

            private int CoullectionId;
        }

        /**
         * Code and value strings (pay type, charges type, Direction) start as "". The Is-prefixed
         * ints and TrimType start at 0, and no method here limits them to any range.
         */
        public static class SourceLabel implements Serializable {

            private String PayTypeCode="";
            private String PayTypeValue="";
            private int IsApartment;
            private int IsElevator;
            private int IsTransit;

            private int IsMetro;

            public String getDirection() {
                return Direction;
            }

            public void setDirection(String direction) {
                Direction = direction;
            }

            /**
             * Declared after its accessors; its "" initializer still runs on construction.
             */
            private String Direction="";

            public String getChargesTypeCode() {
                return ChargesTypeCode;
            }

            public void setChargesTypeCode(String chargesTypeCode) {
                ChargesTypeCode = chargesTypeCode;
            }

            public String getChargesTypeValue() {
                return ChargesTypeValue;
            }

            public void setChargesTypeValue(String chargesTypeValue) {
                ChargesTypeValue = chargesTypeValue;
            }

            private String ChargesTypeCode="";
            private String ChargesTypeValue="";

            public int getTrimType() {
                return TrimType;
            }

            public void setTrimType(int trimType) {
                TrimType = trimType;
            }

            private int TrimType;

            public int getIsMetro() {
                return IsMetro;
            }

            public void setIsMetro(int IsMetro) {
                this.IsMetro = IsMetro;
            }

            public int getIsElevator() {
                return IsElevator;
            }

            public void setIsElevator(int IsElevator) {
                this.IsElevator = IsElevator;
            }

            public String getPayTypeCode() {
                return PayTypeCode;
            }

            public void setPayTypeCode(String PayTypeCode) {
                this.PayTypeCode = PayTypeCode;
            }

            public String getPayTypeValue() {
                return PayTypeValue;
            }

            public void setPayTypeValue(String PayTypeValue) {
                this.PayTypeValue = PayTypeValue;
            }

            public int getIsApartment() {
                return IsApartment;
            }

            public void setIsApartment(int IsApartment) {
                this.IsApartment = IsApartment;
            }

            public int getIsTransit() {
                return IsTransit;
            }

            public void setIsTransit(int IsTransit) {
                this.IsTransit = IsTransit;
            }

        }

        /**
         * Order and payment data for a record. The String fields start as "" and the int fields at
         * 0. Amount is the only boxed field here, so it alone starts as null.
         */
        public static class OrderHoures implements Serializable {
            private String OrderTime="";
            private String PayTime="";

            public String getOrderTime() {
                return OrderTime;
            }

            public void setOrderTime(String orderTime) {
                OrderTime = orderTime;
            }

            public String getPayTime() {
                return PayTime;
            }

            public void setPayTime(String payTime) {
                PayTime = payTime;
            }

            /**
             * These price strings shadow nothing. They only share names with the fields of the
             * enclosing Data, and the two sets are stored separately.
             */
            private String TotalPrice="";
            private String TotalAmount="";
            private String Costs="";

            public String getTotalPrice() {
                return TotalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                TotalPrice = totalPrice;
            }

            public String getCosts() {
                return Costs;
            }

            public void setCosts(String costs) {
                Costs = costs;
            }

            public String getDeposit() {
                return Deposit;
            }

            public void setDeposit(String deposit) {
                Deposit = deposit;
            }

            public String getPayTotalPrice() {
                return PayTotalPrice;
            }

            public void setPayTotalPrice(String payTotalPrice) {
                PayTotalPrice = payTotalPrice;
            }

            /**
             * Declared after their accessors; the "" initializers still apply to every new
             * instance.
             */
            private  String Deposit="";
            private  String PayTotalPrice="";


            public String getTotalAmount() {
                return TotalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                TotalAmount = totalAmount;
            }

            private String PayName="";
            private String PayTypeCode="";
            private String PayTypeName="";
            /**
             * OrderNmber and WeChatOreder keep their spelling; their accessors are getOrderNmber,
             * setOrderNmber, getWeChatOreder and setWeChatOreder.
             */
            private String OrderNmber="";
            private String WeChatOreder="";
            private int SourceType;
            private String SourceTypeName="";
            /**
             * SourceID is spelled with a capital ID here, while Data uses SourceId. getSourceID
             * and getSourceId are different methods on different classes.
             */
            private int SourceID;
            /**
             * Amount is a boxed Double with no initializer. On a fresh object, double a =
             * getAmount() unboxes null and throws a NullPointerException, so callers must check
             * for null first.
             */
            private Double Amount;
            private int State;
            private int PayType;
            /**
             * Id and PayId are primitive ints that read 0 until set.
             */
            private int Id;
            private int PayId;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public int getPayId() {
                return PayId;
            }

            public void setPayId(int payId) {
                PayId = payId;
            }

            public String getPayName() {
                return PayName;
            }

            public void setPayName(String PayName) {
                this.PayName = PayName;
            }

            public String getPayTypeCode() {
                return PayTypeCode;
            }

            public void setPayTypeCode(String PayTypeCode) {
                this.PayTypeCode = PayTypeCode;
            }

            public String getPayTypeName() {
                return PayTypeName;
            }

            public void setPayTypeName(String PayTypeName) {
                this.PayTypeName = PayTypeName;
            }

            public String getOrderNmber() {
                return OrderNmber;
            }

            public void setOrderNmber(String OrderNmber) {
                this.OrderNmber = OrderNmber;
            }

            public String getWeChatOreder() {
                return WeChatOreder;
            }

            public void setWeChatOreder(String WeChatOreder) {
                this.WeChatOreder = WeChatOreder;
            }

            public int getSourceType() {
                return SourceType;
            }

            public void setSourceType(int SourceType) {
                this.SourceType = SourceType;
            }

            public String getSourceTypeName() {
                return SourceTypeName;
            }

            public void setSourceTypeName(String SourceTypeName) {
                this.SourceTypeName = SourceTypeName;
            }

            public int getSourceID() {
                return SourceID;
            }

            public void setSourceID(int SourceID) {
                this.SourceID = SourceID;
            }

            public Double getAmount() {
                return Amount;
            }

            public void setAmount(Double Amount) {
                this.Amount = Amount;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }

            public int getPayType() {
                return PayType;
            }

            public void setPayType(int PayType) {
                this.PayType = PayType;
            }
        }
    }
}
