/*
 * Holds a listing-detail reply: an envelope with Data, Message and Code, where Data carries price,
 * area, location, publisher, media, labels, facilities and room-partner lists. Only eight fields,
 * all in Facilities, carry @SerializedName. Every other field is matched under Gson's default
 * naming by its exact spelling, capitals included. Every class implements Serializable, so a
 * filled bean can pass through Java serialization as a whole, which works only while each nested
 * object and list it holds is serializable too. Empty-string initializers give "" instead of null
 * for keys the JSON leaves out.
 */
package com.example.rentinghouse.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情
 */
public class HouseDerailsBean implements Serializable {

    /**
     * Field and nested type share the name Data; Java tells them apart by context, so
     * HouseDerailsBean.Data in the getter names the class while this.Data names the field. Stays
     * null if the reply has no "Data" key.
     */
    private Data Data;
    private String Message;
    /**
     * 0 when the "Code" key is absent, the same as a sent 0.
     */
    private int Code;

    /**
     * Returns null when the reply had no "Data" object, so callers must check before reading
     * nested values.
     */
    public HouseDerailsBean.Data getData() {
        return Data;
    }

    /**
     * Stores the reference given; passing null clears the detail object.
     */
    public void setData(HouseDerailsBean.Data Data) {
        this.Data = Data;
    }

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
     * The listing itself. Its implicit no-arg constructor lets Gson run the field initializers
     * first, so the "" defaults hold for any absent key, while an explicit JSON null still
     * overwrites them with null.
     */
    public static class Data implements Serializable{

        private String Floor = "";
        private String Direction = "";
        /**
         * TotalPrice, Costs, Deposit and PayTotalPrice are text with "" defaults; none is computed
         * here, so each holds what the server sent and any sum or comparison needs parsing by the
         * caller.
         */
        private String TotalPrice = "";
        /**
         * A String here, so a JSON number 42 is read as "42"; code comparing it with an int id
         * must convert first.
         */
        private String SourceId;
        /**
         * TotalArea and SellPrice have no initializer, so they are null rather than "" when
         * absent.
         */
        private String TotalArea;
        private String SellPrice;
        private String Costs = "";
        private String Deposit = "";
        private String PayTotalPrice = "";
        private String Region = "";
        private String CompoundName = "";
        private String SourceName = "";
        /**
         * LeaseType and RoomCount are ints: 0 when absent, and a non-numeric JSON value makes Gson
         * reject the whole reply.
         */
        private int LeaseType;
        private String LeaseTypeName = "";
        private int RoomCount;
        /**
         * Publisher text fields default to "" and the id to 0, so a listing without publisher data
         * still returns non-null strings.
         */
        private String PublisherAvatar = "";
        private int PublisherId;
        private String PublisherName = "";
        private String PublisherPhone = "";
        /**
         * Facilities, Resources, HourseVideo, AboutUser and SourceLabel are nested objects; each
         * stays null when its key is missing, so their getters can return null.
         */
        private Facilities Facilities;
        private Resources Resources;
        /**
         * Gson fills this with an ArrayList of the array's strings, which keeps the bean
         * serializable; a List set through the setter that is not serializable makes Java
         * serialization of the bean fail.
         */
        private List<String> HourseImages;
        private HourseVideo HourseVideo;


        /**
         * Longitude and Latitude have no "" default, unlike the text fields above, so they are
         * null when absent and must be checked before use.
         */
        private String Longitude;
        private String Latitude;
        private String Describe = "";
        private AboutUser AboutUser;
        private String Distance;
        private int IsRecommend;
        private SourceLabel SourceLabel;
        /**
         * RoomFirends and SourceLabelStr stay null, not empty, when their keys are missing.
         */
        private List<RoomFirendsDTO> RoomFirends;
        private List<String> SourceLabelStr;

        private String HouseTypeCode = "";
        private String HouseTypeValue = "";

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String describe) {
            Describe = describe;
        }

        public String getPayTotalPrice() {
            return PayTotalPrice;
        }

        public void setPayTotalPrice(String payTotalPrice) {
            PayTotalPrice = payTotalPrice;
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

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String Floor) {
            this.Floor = Floor;
        }

        public Facilities getFacilities() {
            return Facilities;
        }

        public void setFacilities(Facilities Facilities) {
            this.Facilities = Facilities;
        }

        public Resources getResources() {
            return Resources;
        }

        public void setResources(Resources Resources) {
            this.Resources = Resources;
        }

        public HourseVideo getHourseVideo() {
            return HourseVideo;
        }

        public void setHourseVideo(HourseVideo HourseVideo) {
            this.HourseVideo = HourseVideo;
        }

        public String getPublisherName() {
            return PublisherName;
        }

        public void setPublisherName(String PublisherName) {
            this.PublisherName = PublisherName;
        }


        public int getPublisherId() {
            return PublisherId;
        }

        public void setPublisherId(int PublisherId) {
            this.PublisherId = PublisherId;
        }

        public String getPublisherAvatar() {
            return PublisherAvatar;
        }

        public void setPublisherAvatar(String PublisherAvatar) {
            this.PublisherAvatar = PublisherAvatar;
        }

        public String getPublisherPhone() {
            return PublisherPhone;
        }

        public void setPublisherPhone(String PublisherPhone) {
            this.PublisherPhone = PublisherPhone;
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

        public int getRoomCount() {
            return RoomCount;
        }

        public void setRoomCount(int RoomCount) {
            this.RoomCount = RoomCount;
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

        public String getSourceId() {
            return SourceId;
        }

        public void setSourceId(String sourceId) {
            SourceId = sourceId;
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

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public AboutUser getAboutUser() {
            return AboutUser;
        }

        public void setAboutUser(AboutUser AboutUser) {
            this.AboutUser = AboutUser;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        /**
         * Returns the list held by the bean, so a caller's changes to it change the bean too.
         */
        public List<RoomFirendsDTO> getRoomFirends() {
            return RoomFirends;
        }

        public void setRoomFirends(List<RoomFirendsDTO> RoomFirends) {
            this.RoomFirends = RoomFirends;
        }

        public List<String> getHourseImages() {
            return HourseImages;
        }

        public void setHourseImages(List<String> HourseImages) {
            this.HourseImages = HourseImages;
        }

        public List<String> getSourceLabelStr() {
            return SourceLabelStr;
        }

        public void setSourceLabelStr(List<String> SourceLabelStr) {
            this.SourceLabelStr = SourceLabelStr;
        }

        /**
         * Label flags and codes for the listing: the Is* values and TrimType are ints that read 0
         * when a key is missing, and the code and value strings default to "".
         */
        public static class SourceLabel implements Serializable {

            private int IsMetro;
            private int IsElevator;
            private String PayTypeCode = "";
            private String PayTypeValue = "";
            private int IsApartment;
            private int IsTransit;
            /**
             * Separate from Data's own Direction; Gson fills each from its own nesting level and
             * nothing here keeps them equal.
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
         * Two ints read from the "Coullection" and "CoullectionId" keys as spelled; each is 0 when
         * this object is present but its key is absent, and the whole object is null when
         * "AboutUser" itself is missing.
         */
        public static class AboutUser implements Serializable {
            private int Coullection;
            private int CoullectionId;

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

        /**
         * Both strings default to "", so a video object sent without a path yields an empty
         * VideoPath rather than null; check for emptiness, not only null, before use.
         */
        public static class HourseVideo  implements Serializable{

            private String VideoImage = "";
            private String VideoPath = "";

            public String getVideoImage() {
                return VideoImage;
            }

            public void setVideoImage(String VideoImage) {
                this.VideoImage = VideoImage;
            }

            public String getVideoPath() {
                return VideoPath;
            }

            public void setVideoPath(String VideoPath) {
                this.VideoPath = VideoPath;
            }
        }

        /**
         * Five int values, each 0 when its key is missing.
         */
        public static class Resources implements Serializable{

            private int ContractPeriod;
            /**
             * Separate from SourceLabel's IsElevator; the two are filled from different JSON
             * objects and may differ.
             */
            private int IsElevator;
            private int IsBalcony;
            private int OccupancyType;
            private int IsParallels;

            public int getIsElevator() {
                return IsElevator;
            }

            public void setIsElevator(int IsElevator) {
                this.IsElevator = IsElevator;
            }

            public int getIsBalcony() {
                return IsBalcony;
            }

            public void setIsBalcony(int IsBalcony) {
                this.IsBalcony = IsBalcony;
            }

            public int getContractPeriod() {
                return ContractPeriod;
            }

            public void setContractPeriod(int ContractPeriod) {
                this.ContractPeriod = ContractPeriod;
            }

            public int getOccupancyType() {
                return OccupancyType;
            }

            public void setOccupancyType(int OccupancyType) {
                this.OccupancyType = OccupancyType;
            }

            public int getIsParallels() {
                return IsParallels;
            }

            public void setIsParallels(int IsParallels) {
                this.IsParallels = IsParallels;
            }
        }

        public static class Facilities implements Serializable {

            /**
             * Each value is read as an int; a JSON boolean such as true cannot be read into an int
             * and fails the parse of the whole reply.
             */
            private int IsTelevision;
            private int IsRefrigerator;
            private int IsWashing;
            private int IsAir;
            private int IsHeater;
            private int IsBed;
            private int IsHeating;
            private int IsWifi;
            private int IsGai;
            private int IsWardrobe;
            /**
             * Without this annotation Gson would look for "isSingleBed", and a reply keyed
             * "IsSingleBed" would leave the field 0.
             */
            @SerializedName("IsSingleBed")
            private int isSingleBed;
            @SerializedName("IsDoubleBed")
            private int isDoubleBed;
            @SerializedName("IsSmokeMachine")
            private int isSmokeMachine;
            @SerializedName("IsDesk")
            private int isDesk;
            @SerializedName("IsChair")
            private int isChair;
            @SerializedName("IsStool")
            private int isStool;
            @SerializedName("IsSofa")
            private int isSofa;
            @SerializedName("IsDresser")
            private int isDresser;

            public int getIsTelevision() {
                return IsTelevision;
            }

            public void setIsTelevision(int IsTelevision) {
                this.IsTelevision = IsTelevision;
            }

            public int getIsRefrigerator() {
                return IsRefrigerator;
            }

            public void setIsRefrigerator(int IsRefrigerator) {
                this.IsRefrigerator = IsRefrigerator;
            }

            public int getIsWashing() {
                return IsWashing;
            }

            public void setIsWashing(int IsWashing) {
                this.IsWashing = IsWashing;
            }

            public int getIsAir() {
                return IsAir;
            }

            public void setIsAir(int IsAir) {
                this.IsAir = IsAir;
            }

            public int getIsHeater() {
                return IsHeater;
            }

            public void setIsHeater(int IsHeater) {
                this.IsHeater = IsHeater;
            }

            public int getIsBed() {
                return IsBed;
            }

            public void setIsBed(int IsBed) {
                this.IsBed = IsBed;
            }

            public int getIsHeating() {
                return IsHeating;
            }

            public void setIsHeating(int IsHeating) {
                this.IsHeating = IsHeating;
            }

            public int getIsWifi() {
                return IsWifi;
            }

            public void setIsWifi(int IsWifi) {
                this.IsWifi = IsWifi;
            }

            public int getIsGai() {
                return IsGai;
            }

            public void setIsGai(int IsGai) {
                this.IsGai = IsGai;
            }

            public int getIsWardrobe() {
                return IsWardrobe;
            }

            public void setIsWardrobe(int IsWardrobe) {
                this.IsWardrobe = IsWardrobe;
            }

            /**
             * Getter names follow the capitalized style of the first ten, so callers see one
             * naming pattern across all eighteen values.
             */
            public int getIsSingleBed() {
                return isSingleBed;
            }

            public void setIsSingleBed(int isSingleBed) {
                this.isSingleBed = isSingleBed;
            }

            public int getIsDoubleBed() {
                return isDoubleBed;
            }

            public void setIsDoubleBed(int isDoubleBed) {
                this.isDoubleBed = isDoubleBed;
            }

            public int getIsSmokeMachine() {
                return isSmokeMachine;
            }

            public void setIsSmokeMachine(int isSmokeMachine) {
                this.isSmokeMachine = isSmokeMachine;
            }

            public int getIsDesk() {
                return isDesk;
            }

            public void setIsDesk(int isDesk) {
                this.isDesk = isDesk;
            }

            public int getIsChair() {
                return isChair;
            }

            public void setIsChair(int isChair) {
                this.isChair = isChair;
            }

            public int getIsStool() {
                return isStool;
            }

            public void setIsStool(int isStool) {
                this.isStool = isStool;
            }

            public int getIsSofa() {
                return isSofa;
            }

            public void setIsSofa(int isSofa) {
                this.isSofa = isSofa;
            }

            public int getIsDresser() {
                return isDresser;
            }

            public void setIsDresser(int isDresser) {
                this.isDresser = isDresser;
            }
        }

        /**
         * One room-partner entry; PartnerId is 0 and the text fields are "" when their keys are
         * missing.
         */
        public static class RoomFirendsDTO implements Serializable {

            private int PartnerId;
            private String PartnerName = "";
            private String PartnerAvatar = "";
            /**
             * Kept as text as sent; nothing here checks or limits its values.
             */
            private String Sex = "";

            public int getPartnerId() {
                return PartnerId;
            }

            public void setPartnerId(int PartnerId) {
                this.PartnerId = PartnerId;
            }

            public String getPartnerName() {
                return PartnerName;
            }

            public void setPartnerName(String PartnerName) {
                this.PartnerName = PartnerName;
            }

            public String getPartnerAvatar() {
                return PartnerAvatar;
            }

            public void setPartnerAvatar(String PartnerAvatar) {
                this.PartnerAvatar = PartnerAvatar;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }
        }
    }


}
