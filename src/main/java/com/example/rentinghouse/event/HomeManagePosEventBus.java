/*
 * Holds two int positions, bannerPos and titlePos. The constructor sets them together and the
 * setters change them one at a time. It has the same fields as HomeManagePos2EventBus but is a
 * separate type.
 */
package com.example.rentinghouse.event;

/**
 * 首页管理
 */
public class HomeManagePosEventBus {
    private int bannerPos ;
    private int titlePos;

    public HomeManagePosEventBus(int bannerPos, int titlePos) {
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
