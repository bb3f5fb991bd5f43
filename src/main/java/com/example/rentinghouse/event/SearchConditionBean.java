/*
 * Bundles the inputs of a house search into one mutable object: a sort flag, user and filter
 * strings, coordinates, rent, a nested Search of four flag strings, paging values and a key. Apart
 * from the boolean and the nested object, every value is a String. Numbers such as page and limit
 * are therefore carried as text, and nothing here parses or checks them. Each getter returns its
 * field and each setter overwrites it.
 */
package com.example.rentinghouse.event;

public class SearchConditionBean {

    /**
     * A primitive, so it has no third "not given" state; the String fields, by contrast, can be
     * null.
     */
    private boolean isAsc;
    private String UserId;
    private String Type;
    private String PayType;
    private String Region;
    private String City;
    private String Longitude;
    private String Latitude;
    private String Rent;
    private Search Search;
    /**
     * Paging values are text. For example, a caller passes page "1" and limit "10", and both are
     * stored and returned unchanged.
     */
    private String page;
    private String limit;
    private String key;

    /**
     * Stores the twelve arguments as given, with no null or format checks. The lower-case
     * parameter search ends up in the field Search.
     */
    public SearchConditionBean(boolean isAsc, String UserId, String Type, String PayType, String Region, String Longitude, String Latitude, String Rent, com.example.rentinghouse.event.SearchConditionBean.Search search, String page, String limit, String key) {
        this.isAsc = isAsc;
        this.UserId = UserId;
        this.Type = Type;
        this.PayType = PayType;
        this.Region = Region;
        this.City=City;
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.Rent = Rent;
        Search = search;
        this.page = page;
        this.limit = limit;
        this.key = key;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * The getter is named isIsAsc, so callers and any method-name-based mapper must use that exact
     * name.
     */
    public boolean isIsAsc() {
        return isAsc;
    }

    public void setIsAsc(boolean isAsc) {
        this.isAsc = isAsc;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getRent() {
        return Rent;
    }

    public void setRent(String Rent) {
        this.Rent = Rent;
    }

    public Search getSearch() {
        return Search;
    }

    public void setSearch(Search Search) {
        this.Search = Search;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * Nested filter made of four Strings, set by the constructor in the order Whole, Cotenancy,
     * IsElevator, IsMetro. Each may be null, empty or any text, since none is checked here.
     */
    public static class Search {

        private String Whole;
        private String Cotenancy;
        private String IsElevator;
        private String IsMetro;

        public Search(String Whole, String Cotenancy, String IsElevator, String IsMetro) {
            this.Whole = Whole;
            this.Cotenancy = Cotenancy;
            this.IsElevator = IsElevator;
            this.IsMetro = IsMetro;
        }

        public String getWhole() {
            return Whole;
        }

        public void setWhole(String Whole) {
            this.Whole = Whole;
        }

        public String getCotenancy() {
            return Cotenancy;
        }

        public void setCotenancy(String Cotenancy) {
            this.Cotenancy = Cotenancy;
        }

        public String getIsElevator() {
            return IsElevator;
        }

        public void setIsElevator(String IsElevator) {
            this.IsElevator = IsElevator;
        }

        public String getIsMetro() {
            return IsMetro;
        }

        public void setIsMetro(String IsMetro) {
            this.IsMetro = IsMetro;
        }
    }
}
