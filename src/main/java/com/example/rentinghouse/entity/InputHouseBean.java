/*
 * Collects the text fields for one house or room record plus a list of image strings, all set and
 * read through plain accessors with no checks. It implements Serializable without a
 * serialVersionUID, so its field set fixes the computed one.
 */
package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/*上传房屋参数*/
public class InputHouseBean implements Serializable {

    /**
     * Every scalar here, ids and price included, is a String, so nothing is parsed and an empty or
     * non-numeric id passes through unchanged; all fields start null.
     */
    private String HouseId;
    private String RoomName;
    private String SellPrice;
    private String TotalArea;
    private String ContractPeriod;
    private String OccupancyType;
    private String VideoImagesPath;
    private String VideoPath;
    private String UserId;
   private String Describe;

    private String DirectorId;

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getDirectorId() {
        return DirectorId;
    }

    public void setDirectorId(String directorId) {
        DirectorId = directorId;
    }

    /**
     * Declared after some accessors, which changes nothing in Java; the list is stored and
     * returned by reference and is null until set.
     */
    private List<String> HourseImages;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getHouseId() {
        return HouseId;
    }

    public void setHouseId(String HouseId) {
        this.HouseId = HouseId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String RoomName) {
        this.RoomName = RoomName;
    }

    public String getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(String SellPrice) {
        this.SellPrice = SellPrice;
    }

    public String getTotalArea() {
        return TotalArea;
    }

    public void setTotalArea(String TotalArea) {
        this.TotalArea = TotalArea;
    }

    public String getContractPeriod() {
        return ContractPeriod;
    }

    public void setContractPeriod(String ContractPeriod) {
        this.ContractPeriod = ContractPeriod;
    }

    public String getOccupancyType() {
        return OccupancyType;
    }

    public void setOccupancyType(String OccupancyType) {
        this.OccupancyType = OccupancyType;
    }

    public String getVideoImagesPath() {
        return VideoImagesPath;
    }

    public void setVideoImagesPath(String VideoImagesPath) {
        this.VideoImagesPath = VideoImagesPath;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String VideoPath) {
        this.VideoPath = VideoPath;
    }

    /**
     * Gives back the caller's list itself, so edits made after setHourseImages show up here.
     */
    public List<String> getHourseImages() {
        return HourseImages;
    }

    public void setHourseImages(List<String> HourseImages) {
        this.HourseImages = HourseImages;
    }
}
