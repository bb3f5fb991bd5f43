package com.example.rentinghouse.event;

/**
 * 首页管理
 */
public class HomeManagePosTEventBus {
}
