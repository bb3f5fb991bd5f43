/*
 * Carries a message, an integer code and a list of Data records, each describing one listing
 * through text fields, a double longitude and latitude, lease fields, two string lists and three
 * nested objects (SourceLabel, ApptionUser, AboutUser). Every member is a plain getter or setter
 * with no validation, conversion or copying, so values come back exactly as last stored. Nested
 * objects are reached only through their Data, and none of these classes implements Serializable.
 */
package com.example.rentinghouse.entity;

import java.util.List;

/**
 * Message, Code and Data start as null, 0 and null, and nothing records whether they were ever
 * set, so a Code of 0 may be a stored value or just the default.
 */
public class HouseLatBean {


    private String Message;
    private int Code;
    /**
     * The field and the nested class share the name Data; inside List<Data> the name sits in a
     * type position, so Java resolves it to the nested class, not to this field.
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
     * Returns the stored list itself, so adding or removing entries through it changes this bean;
     * it is null until setData is called.
     */
    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so a Data can be created without a HouseLatBean and holds no reference
     * to one; its reference fields, including both lists and the three nested objects, stay null
     * until set, and its ints and doubles start at zero.
     */
    public static class Data {

        /**
         * SourceId, TotalArea, SellPrice and CreateTime are kept as text; nothing here parses or
         * formats them, so a caller needing numbers or times must convert them itself.
         */
        private String SourceId;
        private String TotalArea;
        private String SellPrice;
        private String CompoundName;
        private String SourceName;
        private String CreateTime;
        private int RoomCount;
        private String HouseTypeCode;
        private String HouseTypeValue;
        private String Region;
        /**
         * Data's own Direction is separate from the Direction inside SourceLabel; setting one
         * leaves the other unchanged.
         */
        private String Direction;
        private String Distance;
        /**
         * Longitude and Latitude default to 0.0, so a Data whose position was never set reads as
         * 0,0 and can't be told apart from one holding that exact point.
         */
        private double Longitude;
        private double Latitude;
        private int LeaseType;
        private String LeaseTypeName;
        /**
         * Written as Data.ApptionUser in a type position, so it names the nested class even though
         * a field of the same name is declared on this line.
         */
        private Data.ApptionUser ApptionUser;
        private Data.SourceLabel SourceLabel;
        /**
         * AboutUser has no no-argument constructor, so this field can only hold an instance built
         * with both of its int values, or null.
         */
        private Data.AboutUser AboutUser;
        private int IsRecommend;
        /**
         * Both lists are stored and returned by reference without copying; a caller that keeps a
         * list it passed to a setter sees later changes made through the getter, and the reverse.
         */
        private List<String> HourseImages;
        private List<String> SourceLabelStr;


        public List<String> getHourseImages() {
            return HourseImages;
        }

        public void setHourseImages(List<String> hourseImages) {
            HourseImages = hourseImages;
        }

        /**
         * Four Is* int flags and TrimType start at 0 and take any int; no constant or check here
         * limits them.
         */
        public static class SourceLabel  {

            private int IsMetro;
            private int IsElevator;
            private int IsApartment;
            private int IsTransit;
            private String PayTypeCode;
            private String PayTypeValue;
            private String Direction;
            private String ChargesTypeCode;
            private String ChargesTypeValue;
            private int TrimType;
            {
                // The instance initializer runs on every construction before any setter, so these
                // five string getters return an empty string instead of null until a setter stores
                // another value; a setter passed null still stores null.
                PayTypeCode = "";
                PayTypeValue = "";
                Direction = "";
                ChargesTypeCode = "";
                ChargesTypeValue = "";
            }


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

            public String getDirection() {
                return Direction;
            }

            public void setDirection(String Direction) {
                this.Direction = Direction;
            }

            public String getChargesTypeCode() {
                return ChargesTypeCode;
            }

            public void setChargesTypeCode(String ChargesTypeCode) {
                this.ChargesTypeCode = ChargesTypeCode;
            }

            public String getChargesTypeValue() {
                return ChargesTypeValue;
            }

            public void setChargesTypeValue(String ChargesTypeValue) {
                this.ChargesTypeValue = ChargesTypeValue;
            }

            public int getTrimType() {
                return TrimType;
            }

            public void setTrimType(int TrimType) {
                this.TrimType = TrimType;
            }
        }

        public static class ApptionUser {

            private int ApptionState;
            private int ApptionId;
            private String UserAtTime;
            private String UserPhone;
            private String Avatar;
            private String UserName;
            private int UserId;

            {

                // Same pattern as SourceLabel: these four strings begin empty, so a freshly built
                // ApptionUser returns no null from their getters unless null is set explicitly.
                // UserId, ApptionId and ApptionState get no such default and read 0.
                Avatar = "";
                UserName = "";
                UserPhone = "";
                UserAtTime = "";
            }


            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }


            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }


            public String getUserPhone() {
                return UserPhone;
            }

            public void setUserPhone(String UserPhone) {
                this.UserPhone = UserPhone;
            }

            public String getUserAtTime() {
                return UserAtTime;
            }

            public void setUserAtTime(String UserAtTime) {
                this.UserAtTime = UserAtTime;
            }

            public int getApptionId() {
                return ApptionId;
            }

            public void setApptionId(int ApptionId) {
                this.ApptionId = ApptionId;
            }

            public int getApptionState() {
                return ApptionState;
            }

            public void setApptionState(int ApptionState) {
                this.ApptionState = ApptionState;
            }

        }

        public static class AboutUser {

            private int Coullection;
            private int CoullectionId;

            /**
             * Sole constructor, taking Coullection first and CoullectionId second; as both are
             * int, swapping the arguments compiles and silently stores each in the other field.
             */
            public AboutUser(int coullection, int coullectionId) {
                Coullection = coullection;
                CoullectionId = coullectionId;
            }

            public int getCoullectionId() {
                return CoullectionId;
            }

            public void setCoullectionId(int coullectionId) {
                CoullectionId = coullectionId;
            }

            public int getCoullection() {
                return Coullection;
            }

            public void setCoullection(int Coullection) {
                this.Coullection = Coullection;
            }
        }

        /**
         * Returns the stored label string list itself, or null if never set; it is independent of
         * the SourceLabel object, and nothing here keeps the two consistent.
         */
        public List<String> getSourceLabelStr() {
            return SourceLabelStr;
        }

        public void setSourceLabelStr(List<String> SourceLabelStr) {
            this.SourceLabelStr = SourceLabelStr;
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

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String Region) {
            this.Region = Region;
        }

        public String getDirection() {
            return Direction;
        }

        public void setDirection(String Direction) {
            this.Direction = Direction;
        }

        public String getSourceId() {
            return SourceId;
        }

        public void setSourceId(String SourceId) {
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


        /**
         * Returns the same SourceLabel instance, not a copy, so setting a value on it changes what
         * this Data holds too.
         */
        public Data.SourceLabel getSourceLabel() {
            return SourceLabel;
        }

        public void setSourceLabel(Data.SourceLabel sourceLabel) {
            SourceLabel = sourceLabel;
        }

        public Data.ApptionUser getApptionUser() {
            return ApptionUser;
        }

        public void setApptionUser(Data.ApptionUser apptionUser) {
            ApptionUser = apptionUser;
        }


        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        /**
         * Null until setAboutUser is called, since Data never builds one itself; read its values
         * only after checking for null.
         */
        public Data.AboutUser getAboutUser() {
            return AboutUser;
        }

        public void setAboutUser(Data.AboutUser AboutUser) {
            this.AboutUser = AboutUser;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }


    }

}
