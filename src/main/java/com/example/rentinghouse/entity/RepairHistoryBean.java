/*
 * Holds a repair-history response as plain data. The envelope carries Code, Message and a list of
 * DataDTO records. Each record nests a HourseInfoDTO, which in turn holds a SourceLabelDTO and an
 * AboutUserDTO, and a UserInfoDTO. No method computes anything: every getter returns its field and
 * every setter stores its argument as given. Every class implements Serializable, so a filled
 * graph can go through Java serialization as long as the runtime List objects are serializable
 * too. Most String fields start as empty strings, while lists and nested objects start as null.
 */
package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope type. Data stays null until setData is called or some mapper fills it, so code looping
 * over getData() must handle null.
 */
public class RepairHistoryBean implements Serializable {

    /**
     * getData returns this same list reference, not a copy, so adding to or removing from the
     * returned list changes the bean.
     */
    private List<DataDTO> Data;
    /**
     * Unlike most Strings in the nested types, Message has no initializer and reads null until
     * set.
     */
    private String Message;
    /**
     * A primitive, so it reads 0 when never set, and that cannot be told apart from an explicit 0.
     */
    private int Code;

    public List<DataDTO> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(List<DataDTO> Data) {
        this.Data = Data;
    }



    /**
     * One repair record. Its String fields default to empty strings, so getters on an unfilled
     * record return empty text rather than null. The int fields state, Id, PartnerID, SourceType
     * and SourceID default to 0, and HourseInfo and UserInfo default to null.
     */
    public static class DataDTO implements Serializable{

        private String Images = "";
        private String Remark = "";
        private String OrderNum = "";
        private String Finish = "";
        /**
         * Lower-case unlike its neighbours; anything that reads fields by reflection sees the name
         * state, not State.
         */
        private int state;
        private int Id;
        /**
         * Null on a fresh record, so a chained call such as getHourseInfo().getRegion() throws
         * NullPointerException until this is set.
         */
        private HourseInfoDTO HourseInfo;
        /**
         * Also null until set, with the same chained-call risk as HourseInfo.
         */
        private UserInfoDTO UserInfo;
        private int PartnerID;
        private String StartTime = "";
        private String Project1 = "";
        private String Describe = "";
        private int SourceType;
        private int SourceID;

        public String getImages() {
            return Images;
        }

        /**
         * Setters store whatever is passed, including null, which replaces the empty-string
         * default and makes the getter return null afterwards.
         */
        public void setImages(String images) {
            Images = images;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }



        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }


        public String getFinish() {
            return Finish;
        }

        public void setFinish(String Finish) {
            this.Finish = Finish;
        }

        public HourseInfoDTO getHourseInfo() {
            return HourseInfo;
        }

        public void setHourseInfo(HourseInfoDTO HourseInfo) {
            this.HourseInfo = HourseInfo;
        }

        public UserInfoDTO getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(UserInfoDTO UserInfo) {
            this.UserInfo = UserInfo;
        }

        public int getPartnerID() {
            return PartnerID;
        }

        public void setPartnerID(int PartnerID) {
            this.PartnerID = PartnerID;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getProject1() {
            return Project1;
        }

        public void setProject1(String Project1) {
            this.Project1 = Project1;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public int getSourceType() {
            return SourceType;
        }

        public void setSourceType(int SourceType) {
            this.SourceType = SourceType;
        }

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        /**
         * Details attached to a record. Its ints (SourceId, LeaseType, RoomCount, IsRecommend)
         * default to 0. Its two lists and its two nested objects default to null.
         */
        public static class HourseInfoDTO implements Serializable {

            private String Region = "";
            private String Direction = "";
            private int SourceId;
            private String CompoundName = "";
            private String SourceName = "";
            private int LeaseType;
            private String LeaseTypeName = "";
            private String Longitude = "";
            private String Latitude = "";
            private int RoomCount;
            /**
             * TotalArea, SellPrice and the later Distance have no initializer, unlike the
             * surrounding Strings, so each reads null until set.
             */
            private String TotalArea;
            private String SellPrice;
            private String HouseTypeCode = "";
            private String HouseTypeValue = "";
            private String Distance;
            private int IsRecommend;
            /**
             * SourceLabel and SourceLabelStr are independent fields; nothing here keeps the object
             * and the string list in step when one of them is set.
             */
            private SourceLabelDTO SourceLabel;
            private List<String> SourceLabelStr;
            private List<String> HourseImages;
            private AboutUserDTO AboutUser;

            public String getDirection() {
                return Direction;
            }

            public void setDirection(String direction) {
                Direction = direction;
            }

            public void setSourceLabelStr(List<String> sourceLabelStr) {
                SourceLabelStr = sourceLabelStr;
            }

            public AboutUserDTO getAboutUser() {
                return AboutUser;
            }

            public void setAboutUser(AboutUserDTO aboutUser) {
                AboutUser = aboutUser;
            }

            /**
             * Returns the stored list reference itself, so edits through it affect this object.
             */
            public List<String> getHourseImages() {
                return HourseImages;
            }

            public void setHourseImages(List<String> hourseImages) {
                HourseImages = hourseImages;
            }

            public String getRegion() {
                return Region;
            }

            public void setRegion(String Region) {
                this.Region = Region;
            }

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

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String longitude) {
                Longitude = longitude;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String latitude) {
                Latitude = latitude;
            }

            public int getRoomCount() {
                return RoomCount;
            }

            public void setRoomCount(int RoomCount) {
                this.RoomCount = RoomCount;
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

            public SourceLabelDTO getSourceLabel() {
                return SourceLabel;
            }

            public void setSourceLabel(SourceLabelDTO SourceLabel) {
                this.SourceLabel = SourceLabel;
            }

            public List<String> getSourceLabelStr() {
                return SourceLabelStr;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String Distance) {
                this.Distance = Distance;
            }

            public int getIsRecommend() {
                return IsRecommend;
            }

            public void setIsRecommend(int IsRecommend) {
                this.IsRecommend = IsRecommend;
            }



            /**
             * The Is* fields and TrimType are ints rather than booleans, so any integer is stored
             * as given and an unset flag reads 0.
             */
            public static class SourceLabelDTO implements Serializable {

                private int IsMetro;
                private int IsElevator;
                private String PayTypeCode = "";
                private String PayTypeValue = "";
                private int IsApartment;
                private int IsTransit;
                /**
                 * A separate field from HourseInfoDTO's Direction; setting one leaves the other
                 * unchanged.
                 */
                private String Direction = "";
                private String ChargesTypeCode = "";
                private String ChargesTypeValue = "";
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

            /**
             * The explicit 0 initializers give the same values Java would assign by default.
             */
            public static class AboutUserDTO implements Serializable {

                private int Coullection = 0;
                private int CoullectionId = 0;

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
            }
        }

        /**
         * Both Strings start empty, so getIphone and getName return empty text rather than null on
         * a fresh instance.
         */
        public static class UserInfoDTO implements Serializable {

            private String Iphone = "";
            private String Name = "";

            public String getIphone() {
                return Iphone;
            }

            public void setIphone(String Iphone) {
                this.Iphone = Iphone;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
