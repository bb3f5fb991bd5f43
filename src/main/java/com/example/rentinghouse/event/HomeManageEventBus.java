/*
 * Carries one HouseManageBean as an event object. The constructor stores it, the getter hands back
 * that same reference, and setManageBean may replace it.
 */
package com.example.rentinghouse.event;

import com.example.rentinghouse.entity.HouseManageBean;

/**
 * 首页管理
 */
public class HomeManageEventBus {
    private HouseManageBean manageBean;

    public HomeManageEventBus(HouseManageBean manageBean) {
        this.manageBean = manageBean;
    }

    public HouseManageBean getManageBean() {
        return manageBean;
    }

    public void setManageBean(HouseManageBean manageBean) {
        this.manageBean = manageBean;
    }
}
