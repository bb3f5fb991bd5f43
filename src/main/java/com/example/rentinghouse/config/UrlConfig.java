/*
 * Holds the server base URL and the relative API paths the app calls, grouped by backend
 * controller (Home, Login, My, House, Staff, Orders, UserSign), plus request codes for picking
 * images and video. Each path starts with a slash and is joined to baseUrl, which MyApplication
 * gives EasyHttp as its base URL. Every field except baseUrl is a compile-time constant whose
 * value is inlined into its callers, so changing one means rebuilding them.
 */
package com.example.rentinghouse.config;

public class UrlConfig {
    /**
     * Taken from the JVM system property rentinghouse.baseUrl when one is set, otherwise from the
     * default given here. The lookup runs once, during class initialization, so setting the
     * property afterwards changes nothing.
     */
    public static final String baseUrl = System.getProperty("rentinghouse.baseUrl", "http://203.0.113.10:80");
    /*登录注册*/
    public static final String PostRegisterList = "/api/Home/PostRegisterList";
    /**
     * Login controller paths: the full URL is baseUrl followed by the path, so PostLogin ends in
     * /api/Login/PostLogin.
     */
    public static final String PostToken = "/api/Login/PostToken";
    public static final String PostLogin = "/api/Login/PostLogin";
    public static final String UpdatePwd = "/api/Login/UpdatePwd";
    public static final String PostLoginCode = "/api/Login/PostLoginCode";
    public static final String getRegisterUser = "/api/Login/RegisterUser";
    /**
     * 获取验证码
     */
    public static final String PostIphoneCode = "/api/Login/PostIphoneCode";

    public static final String PostHouseDtil = "/api/Home/PostHouseDtil";//获取房源详情
    public static final String PostBankCode = "/api/House/PostBankCode";//获取银行列表
    public static final String PostRontation = "/api/Home/PostRontation";//获取轮播图
    /**
     * Uses the same path string as PostHouseDtil above, but the two constants are separate, so
     * editing one leaves the other unchanged.
     */
    public static final String PostHouseBrief = "/api/Home/PostHouseDtil";//获取房源简介根据类型
    public static final String PostUserAgreement = "/api/My/PostUserAgreement";
    public static final String PostLandlordData = "/api/House/PostLandlordData";//添加房间动态
    public static final String PostRepair = "/api/My/PostRepair";//维修保养
    public static final String PostRepairUpdate = "/api/My/PostRepairUpdate";//维修或者完成
    public static final String PostRepairAdd = "/api/My/PostRepairAdd";//添加维修或保养
    public static final String PostLandOrderAdd = "/api/My/PostLandOrderAdd";//添加踩房
    public static final String PostAddRegister = "/api/Home/PostAddRegister";
    public static final String PostRoomAdd = "/api/Staff/PostRoomAdd";


    ///api/My/PostRealTimePage 约租列表
    public static final String PostRealTimePage = "/api/My/PostRealTimePage";
    ///api/My/PostRelaunchOrder 约租重新发起
    public static final String PostRelaunchOrder = "/api/My/PostRelaunchOrder";
    /// api/My/PostSignContract 订单签合同
    public static final String PostSignContract = "/api/My/PostSignContract";
    ///api/My/PostOrderAdd 约租发起
    public static final String PostOrderAdd = "/api/My/PostOrderAdd";
    public static final String PostMyHouse = "/api/House/PostMyHouse";//获取我的房源根据类型
    public static final String PostHouseAdd = "/api/Staff/PostHouseAdd";//同步我的房源管理
    public static final String PostOrederLoad = "/api/My/PostOrederLoad";//同步我的订单管理
    public static final String PostUserMod = "/api/My/PostUserMod";//用户修改密码
    public static final String PostFeedbackAdd = "/api/My/PostFeedbackAdd";//意见反馈
    public static final String PostAppoint = "/api/My/PostAppoint";
    public static final String PostAppointDel = "/api/My/PostAppointDel";
    public static final String PostAppointAdd = "/api/My/PostAppointAdd";
    public static final String PostAppointPage = "/api/My/PostAppointPage";
    public static final String PostOrderDel = "/api/My/PostOrderDel";

    //获取我要租页信息
    public static final String PostHouse = "/api/Home/PostHouse";//首页未登录态房源
    public static final String PostCollectionLoad = "/api/My/PostCollectionLoad";//同步我的收藏
    public static final String PostCertificationAdd = "/api/My/PostCertificationAdd";
    public static final String PostCertification = "/api/My/PostCertification";//获取认证信息
    public static final String PostHistoryLoad = "/api/My/PostHistoryLoad";//同步足迹
    public static final String PostHistoryAdd = "/api/My/PostHistoryAdd";//同步足迹
    public static final String PostHistoryDelAll = "/api/My/PostHistoryDelAll";//清空我的足迹
    public static final String PostCollectionAdd = "/api/My/PostCollectionAdd";//添加或取消收藏
    public static final String PostColDel = "/api/My/PostColDel";//添加或取消收藏
    public static final String PostColDelAll = "/api/My/PostColDelAll";//删除我的收藏
    public static final String PostEntContact = "/api/Home/PostEntContact";//获取项目联系人列表
    public static final String PostUserTeam = "/api/Orders/PostUserTeam";//获取我的团员
    public static final String PostUserTrans = "/api/Orders/PostUserTrans";//获取我的交易
    public static final String PostUserAmount = "/api/Orders/PostUserAmount";//获取我的余额
    public static final String PostWithdrawal = "/api/Orders/PostWithdrawal";//提现
    public static final String PostUserTeamTrans = "/api/Orders/PostUserTeamTrans";//获取团队交易
    public static final String PostLandlordRAR = "/api/Orders/PostLandlordRAR";//确认定金
    public static final String PostDirOrder = "/api/Orders/PostDirOrder";//抢单
    public static final String PostAddRAR = "/api/Orders/PostAddRAR";//录入房间看房人
    /**
     * Orders-controller counterpart of PostRelaunchOrder, which sits under the My controller, so
     * the two constants reach different endpoints despite sharing an action name.
     */
    public static final String OrderRelaunchOrder = "/api/Orders/PostRelaunchOrder";//终止看房重新预约
    /**
     * Likewise distinct from PostSignContract: this one is under Orders and that one is under My.
     */
    public static final String OrdersSignContract = "/api/Orders/PostSignContract";//订单签合同解除
    /**
     * The Put prefix is only part of the name and path; the HTTP method is chosen where the
     * request is built.
     */
    public static final String PutRAR = "/api/Orders/PutRAR";//完成看房

    public static final String PostQrCode = "/api/Home/PostQrCode";//二维码

    //同步我要租&写字楼
    public static final String PostHourseRoom = "/api/Staff/PostHourseRoom";//小程序获取房源简介

    //同步楼盘管理
    public static final String PostLabHourse = "/api/Staff/PostLabHourse";//简介下同步房源

    //同步部门成员
    public static final String PostDirector = "/api/House/PostDirector";//同步部门成员

    public static final String PostProblemHots = "/api/My/PostProblemHots";//常见问题
    public static final String PostMyInfo = "/api/My/PostMyInfo";//同步我的信息
    public static final String PostAgreement = "/api/My/PostAgreement";//同步个人协议
    /**
     * Has the same action name as PostDirector but sits under Staff instead of House, so it
     * reaches a different endpoint.
     */
    public static final String PostDirectorS = "/api/Staff/PostDirector";
    public static final String PostRenewalAndRefund = "/api/Orders/PostRenewalAndRefund";//优龄和解约提交
    public static final String PostAgreementOrder = "/api/UserSign/PostAgreementOrder";//提交订单合同
    public static final String PostAgreementHouse = "/api/UserSign/PostAgreementHouse";//提交房源本人合同

    public static final String HouseLat = "/api/Home/HouseLat";//同步协同位置

    public static final String PostMsgPage = "/api/My/PostMsgPage";
    public static final String PostSourceState = "/api/Staff/PostSourceState";//房源管理下拉筛选

    public static final String PostImageFile = "/api/House/PostImageFile";//图片上传

    //选择照片
    public static final int CHOOSE_IMAGE = 1001;
    /**
     * Together with CHOOSE_IMAGE and CHOOSE_IMAGE_1 to CHOOSE_IMAGE_3, this makes the distinct
     * values 1001 to 1005. A result handler can therefore tell which pick request returned, so a
     * new code must not reuse any of them.
     */
    public static final int CHOOSE_VIDEO = 1002;
    public static final int CHOOSE_IMAGE_1 = 1003;
    public static final int CHOOSE_IMAGE_2 = 1004;
    public static final int CHOOSE_IMAGE_3 = 1005;
}
