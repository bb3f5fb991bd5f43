/*
 * Holds a flat set of String fields, such as user and director ids, province, city, area, address,
 * compound, lease and occupancy types, coordinates, area, price, floor, building, direction and
 * media paths, plus two lists. Every member is a plain get/set pair with no logic and no
 * initializer, so each value reads as null until set. Numbers such as Longitude, Latitude,
 * TotalArea and SellPrice are kept as text, so whoever fills the object formats them. The class
 * implements Serializable so it can pass through default Java serialization together with its
 * lists.
 */
package com.example.rentinghouse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing fields or non-private methods changes the derived
 * one, and bytes serialized earlier then fail to read.
 */
public class PostLeaseEntity implements Serializable {

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    /**
     * Describe : 描述
     */
    private String Describe;
    public String getDirectorId() {
        return DirectorId;
    }

    public void setDirectorId(String directorId) {
        DirectorId = directorId;
    }
    /**
     * An id kept as a String, so no numeric range or format is enforced here.
     */
    private String DirectorId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    private String UserId;
    private String Province;
    private String City;
    private String Area;
    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }


    private String Address;
    private String CompoundName;
    private String LeaseType;
    /**
     * Stored as Strings, unlike the double coordinates in OrderBean.Data, so an unset value is
     * null rather than 0.0, and any conversion between the two is up to callers.
     */
    private String Longitude;
    private String Latitude;
    private String TotalArea;
    private String SellPrice;
    private String VideoImagesPath;
    private String VideoPath;
    private String OccupancyType;
    private String ContractPeriod;
    private String HouseFloor;

    public String getHourseName() {
        return HourseName;
    }

    public void setHourseName(String hourseName) {
        HourseName = hourseName;
    }

    public String getHouseFloor() {
        return HouseFloor;
    }

    public void setHouseFloor(String houseFloor) {
        HouseFloor = houseFloor;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    private String Building;
    private String Direction;
    private String HourseName;
    public String getContractPeriod() {
        return ContractPeriod;
    }

    public void setContractPeriod(String contractPeriod) {
        ContractPeriod = contractPeriod;
    }


    public String getOccupancyType() {
        return OccupancyType;
    }

    public void setOccupancyType(String occupancyType) {
        OccupancyType = occupancyType;
    }


    public String getCompoundName() {
        return CompoundName;
    }

    public void setCompoundName(String compoundName) {
        CompoundName = compoundName;
    }


    public String getLeaseType() {
        return LeaseType;
    }

    public void setLeaseType(String leaseType) {
        LeaseType = leaseType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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

    public String getVideoImagesPath() {
        return VideoImagesPath;
    }

    public void setVideoImagesPath(String videoImagesPath) {
        VideoImagesPath = videoImagesPath;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }


    public List<String> getHourseImages() {
        return HourseImages;
    }

    public void setHourseImages(List<String> hourseImages) {
        HourseImages = hourseImages;
    }

    /**
     * Null until set. The getter and setter pass the same list reference in and out without
     * copying.
     */
    private List<String> HourseImages;

    public List<LabHourses> getLabHourses() {
        return labHourses;
    }

    public void setLabHourses(List<LabHourses> labHourses) {
        this.labHourses = labHourses;
    }

    /**
     * Unlike the other fields, this name starts with a lowercase letter, and default serialization
     * records it under that spelling. If the list is non-empty, each LabHourses element must
     * itself be serializable, or writing this object throws NotSerializableException.
     */
    private List<LabHourses> labHourses;
}
