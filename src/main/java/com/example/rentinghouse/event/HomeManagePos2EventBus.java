/*
 * Pairs a banner position with a title position in one mutable object. Both ints are stored
 * exactly as passed, with no range check, so negative values pass through unchanged.
 */
package com.example.rentinghouse.event;

/**
 * 首页管理
 */
public class HomeManagePos2EventBus {
    private int bannerPos ;
    private int titlePos;

    public HomeManagePos2EventBus(int bannerPos, int titlePos) {
        this.bannerPos = bannerPos;
        this.titlePos = titlePos;
    }

    public int getBannerPos() {
        return bannerPos;
    }

    public void setBannerPos(int bannerPos) {
        this.bannerPos = bannerPos;
    }

    public int getTitlePos() {
        return titlePos;
    }

    public void setTitlePos(int titlePos) {
        this.titlePos = titlePos;
    }
}
