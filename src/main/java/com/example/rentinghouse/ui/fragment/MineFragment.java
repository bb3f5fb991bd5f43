/*
 * Shows the signed-in user's profile and counters and sends taps on its entries to other screens.
 * initView binds the views, creates the LModule and makes this fragment the click listener.
 * initData and every onResume call getMessage, which fills the name, phone, avatar, message badge
 * and counters and writes the profile fields into SPUtils. onClick reads those stored values back:
 * while the stored "UserId" is empty, every tap opens login, and the landlord and partner entries
 * branch on the stored "Type", "TypeLat" and "TypeLatState". getData shows an agreement dialog,
 * and startUpdate sets up an app download through DownloadManager with this fragment as the
 * listener for the dialog's buttons.
 */
package com.example.rentinghouse.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.UrlConfig;
import com.example.rentinghouse.dialog.DetailsDialog;
import com.example.rentinghouse.entity.AgreementBean;
import com.example.rentinghouse.entity.MyInfoBean;
import com.example.rentinghouse.ui.activity.AppointmentMainActivity;
import com.example.rentinghouse.ui.activity.BrowseHouseActivity;
import com.example.rentinghouse.ui.activity.ChooseHouseActivity;
import com.example.rentinghouse.ui.activity.CollectionHouseActivity;
import com.example.rentinghouse.ui.activity.CustomerServiceActivity;
import com.example.rentinghouse.ui.activity.FeedbackActivity;
import com.example.rentinghouse.ui.activity.HomeHouseCoreActivity;
import com.example.rentinghouse.ui.activity.HomeOwnersActivity;
import com.example.rentinghouse.ui.activity.HousePartnerCoreActivity;
import com.example.rentinghouse.ui.activity.InvitationCodeActivity;
import com.example.rentinghouse.ui.activity.LoginActivity;
import com.example.rentinghouse.ui.activity.MainActivity;
import com.example.rentinghouse.ui.activity.MessageListActivity;
import com.example.rentinghouse.ui.activity.MineBillActivity;
import com.example.rentinghouse.ui.activity.MineCommissionActivity;
import com.example.rentinghouse.ui.activity.OrderStateActivity;
import com.example.rentinghouse.ui.activity.PersonalActivity;
import com.example.rentinghouse.ui.activity.RentRegisterActivity;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.ImageUtils;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.zhouyou.http.exception.ApiException;

/**
 * Acts as the click listener for every entry registered in initView, and as the button listener
 * for the update dialog configured in startUpdate.
 */
public final class MineFragment extends MyFragment<MainActivity> implements View.OnClickListener, OnButtonClickListener {

    // 更新路径
    private String url = "https://imtt.dd.qq.com/16891/apk/FA48766BA12A41A1D619CB4B152889C6.apk?fsname=com.estrongs.android.pop_4.2.3.3_10089.apk&csr=1bbd";

    private RelativeLayout rlData;
    private TextView tvNickname;
    private TextView tvPhone;

    private ImageView ivTogetherMoney;
    private ImageView ivHomeowners;
    private ImageView ivPartner;
    private RelativeLayout rlCommission;
    private ImageView ivUserHead;
    private RelativeLayout rlRepair;
    private RelativeLayout rlFeedback;
    private TextView tvMessage;
    private TextView tvCollectionCount;
    private TextView tvAppointmentCount;
    private TextView tvHistoryCount;
    private TextView tvOrdersCount;
    private RelativeLayout rlCustomerService;
    private LinearLayout llCollection;
    private LinearLayout llAppointment;
    private LinearLayout llOrder;
    private LinearLayout llBrowse;
    private RelativeLayout rlBill;
    private RelativeLayout rlMsg;
    private RelativeLayout rl_mine_register;

    /**
     * Created in initView and used by getMessage and getData, so neither request can be sent
     * before initView has run.
     */
    private LModule module;

    public static MineFragment newInstance() {
        new MineFragment().setArguments(new Bundle());
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of MyFragment's own answer, so this screen takes the inverse of the
        // base class's immersive status-bar setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume lets changes made on the screens opened from onClick show
        // up when the user comes back, such as read messages or a new collection.
        getMessage();
    }

    @Override
    protected void initView() {
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        ivTogetherMoney = findViewById(R.id.iv_together_money);
        ivHomeowners = findViewById(R.id.iv_homeowners);
        ivPartner = findViewById(R.id.iv_partner);
        rlCommission = findViewById(R.id.rl_commission);
        ivUserHead = findViewById(R.id.iv_user_head);
        rlRepair = findViewById(R.id.rl_repair);
        rlFeedback = findViewById(R.id.rl_feedback);
        tvMessage = findViewById(R.id.tv_message);
        tvCollectionCount = findViewById(R.id.tv_CollectionCount);
        tvAppointmentCount = findViewById(R.id.tv_AppointmentCount);
        tvHistoryCount = findViewById(R.id.tv_HistoryCount);
        tvOrdersCount = findViewById(R.id.tv_OrdersCount);
        rlCustomerService = findViewById(R.id.rl_customer_service);
        llCollection = findViewById(R.id.ll_collection);
        llAppointment = findViewById(R.id.ll_appointment);
        llOrder = findViewById(R.id.ll_order);
        llBrowse = findViewById(R.id.ll_Browse);
        rlBill = findViewById(R.id.rl_bill);
        rlMsg = findViewById(R.id.rl_msg);
        rlData = findViewById(R.id.rl_data);
        rl_mine_register = findViewById(R.id.rl_mine_register);
        module = new LModule();
        rl_mine_register.setOnClickListener(this);
        rlMsg.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlCustomerService.setOnClickListener(this);
        ivTogetherMoney.setOnClickListener(this);
        ivHomeowners.setOnClickListener(this);
        ivPartner.setOnClickListener(this);
        rlCommission.setOnClickListener(this);
        rlRepair.setOnClickListener(this);
        llAppointment.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        llBrowse.setOnClickListener(this);
        rlData.setOnClickListener(this);
        rlBill.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loads the profile at setup; onResume repeats the same request on later returns.
        getMessage();
    }

    // 获取用户信息
    private void getMessage() {
        module.PostMyInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                // The callback parses the response with GsonUtil into MyInfoBean and works on its
                // data. The avatar is loaded only when its path is non-null, so a null path leaves
                // whatever the image view already shows.
                MyInfoBean.Data data = GsonUtil.GsonToBean(response, MyInfoBean.class).getData();
                if (data.getAvatar() != null){
                    ImageGlide(data);
                }
                tvNickname.setText(data.getUserName());
                tvPhone.setText(data.getPhone());
                MyInfoBean.Data.MsgCount msgCount = data.getMsgCount();
                // The count is compared as a string, so only the exact text "0" hides the badge.
                // Any other value, for example "3", makes the badge visible and shows that text.
                if (msgCount.getMessageCount().equals("0")){
                    tvMessage.setVisibility(View.GONE);
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(msgCount.getMessageCount());
                }
                tvCollectionCount.setText(msgCount.getCollectionCount());
                tvAppointmentCount.setText(msgCount.getAppointmentCount());
                tvHistoryCount.setText(msgCount.getHistoryCount());
                tvOrdersCount.setText(msgCount.getOrdersCount());
                // These keys are what onClick reads: "UserId" gates every tap, and "Type",
                // "TypeLat" and "TypeLatState" choose the landlord and partner routes. Renaming a
                // key here breaks those branches.
                SPUtils.getInstance().put("UserId", data.getUserId());
                SPUtils.getInstance().put("Token", data.getToken());
                SPUtils.getInstance().put("UserName", data.getUserName());
                SPUtils.getInstance().put("Avatar", data.getAvatar());
                SPUtils.getInstance().put("Sex", data.getSex());
                SPUtils.getInstance().put("Phone", data.getPhone());
                SPUtils.getInstance().put("Type", data.getType());
                SPUtils.getInstance().put("TypeLat", data.getTypeLat());
                SPUtils.getInstance().put("TypeLatState", data.getTypeLatState());

            }

            @Override
            public void onError(String msg, String code) {
                // Only code "403" resets the screen to its logged-out look: counters set to "0",
                // the avatar passed to ImageUtils with an empty path, the placeholder nickname and
                // an empty phone. Any other error code leaves the values already on screen.
                if (code.equals("403")){
                    tvCollectionCount.setText("0");
                    tvAppointmentCount.setText("0");
                    tvHistoryCount.setText("0");
                    tvOrdersCount.setText("0");
                    ImageUtils.showImage3(getContext(), ivUserHead, "");
                    tvNickname.setText("昵称");
                    tvPhone.setText("");
                }
            }

            // A transport failure changes nothing on screen and shows no message.
            @Override
            public void onFailed(ApiException e) {
            }
        });
    }

    // Glide圆形加载图片
    private void ImageGlide(MyInfoBean.Data data){
        // The app logo stands in while the avatar loads and replaces it if loading fails.
        // circleCrop gives the round avatar.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.iv_logo) //设置占位图
                .error(R.mipmap.iv_logo) //加载失败显示的图片
                .fitCenter()
                .centerCrop()
                .circleCrop();//圆形
        // The avatar value is appended to UrlConfig.baseUrl, so the server field must hold a path
        // relative to that base. For example, "/img/a.png" is loaded from baseUrl followed by
        // "/img/a.png".
        Glide.with(getActivity())
                .load(UrlConfig.baseUrl + data.getAvatar())
                .apply(options)
                .into(ivUserHead);
    }

    /**
     * The login check runs before the id switch, so while the stored UserId is empty, any
     * registered view, even the profile area, opens LoginActivity.
     */
    @Override
    public void onClick(View v) {
        // 判断是否登录
        if (SPUtils.getInstance().getString("UserId").equals("")){
            startActivity(LoginActivity.class);
        } else {
            // Each case matches a view registered in initView. A clicked id with no case does
            // nothing.
            switch (v.getId()){
                case R.id.rl_mine_register: // 租房登记
                    startActivity(RentRegisterActivity.class);
                    break;
                case R.id.ll_collection: // 收藏
                    startActivity(CollectionHouseActivity.class);
                    break;
                case R.id.rl_feedback: // 反馈
                    startActivity(FeedbackActivity.class);
                    break;
                case R.id.rl_customer_service: // 客服
                    startActivity(CustomerServiceActivity.class);
                    break;
                case R.id.rl_bill: // 账单
                    startActivity(MineBillActivity.class);
                    break;
                case R.id.rl_commission: // 佣金
                    startActivity(MineCommissionActivity.class);
                    break;
                case R.id.rl_repair: // 报修
                    startActivity(ChooseHouseActivity.class);
                    break;
                case R.id.ll_Browse: // 浏览
                    startActivity(BrowseHouseActivity.class);
                    break;
                case R.id.ll_order: // 订单
                    startActivity(OrderStateActivity.class);
                    break;
                case R.id.ll_appointment: // 预约
                    startActivity(AppointmentMainActivity.class);
                    break;
                case R.id.iv_together_money: // 一起赚钱
                    startActivity(InvitationCodeActivity.class);
                    break;
                case R.id.rl_data: // 个人资料
                    startActivity(PersonalActivity.class);
                    break;
                case R.id.rl_msg: // 消息
                    startActivity(MessageListActivity.class);
                    break;
                case R.id.iv_homeowners: // 房东认证
                    // Landlord route: Type "0" with TypeLat "-1" or "0" opens the
                    // HomeOwnersActivity application. Type "0" with any other TypeLat shows the
                    // duplicate-submission toast when TypeLatState is "0" and otherwise opens the
                    // application. Type "1" goes to HomeHouseCoreActivity, and any other Type
                    // opens the application. Example: Type "0", TypeLat "1", TypeLatState "0"
                    // shows the toast.
                    if (SPUtils.getInstance().getString("Type").equals("0")){
                        if (SPUtils.getInstance().getString("TypeLat").equals("-1") || SPUtils.getInstance().getString("TypeLat").equals("0")){
                            HomeOwnersActivity.start(getActivity(), "1", "房东认证");
                        } else {
                            if (SPUtils.getInstance().getString("TypeLatState").equals("0")) {
                                toast("您已提交申请，请勿重复提交");
                            } else {
                                HomeOwnersActivity.start(getActivity(), "1", "房东认证");
                            }
                        }
                    } else if (SPUtils.getInstance().getString("Type").equals("1")){
                        // "TypeS" is written just before opening HomeHouseCoreActivity. The
                        // landlord branch stores "1" here and the partner branch stores "2", so
                        // the last entry used decides the stored value.
                        SPUtils.getInstance().put("TypeS", "1");
                        startActivity(HomeHouseCoreActivity.class);
                    } else {
                        HomeOwnersActivity.start(getActivity(), "1", "房东认证");
                    }
                    break;
                case R.id.iv_partner: // 合作伙伴认证
                    // Same decision tree as the landlord entry, using HousePartnerCoreActivity and
                    // argument "2". Here Type "2", not "1", is the value that leads to
                    // HomeHouseCoreActivity.
                    if (SPUtils.getInstance().getString("Type").equals("0")){
                        if (SPUtils.getInstance().getString("TypeLat").equals("-1") || SPUtils.getInstance().getString("TypeLat").equals("0")){
                            HousePartnerCoreActivity.start(getActivity(), "2", "认证合作伙伴");
                        } else {
                            if (SPUtils.getInstance().getString("TypeLatState").equals("0")) {
                                toast("您已提交申请，请勿重复提交");
                            } else {
                                HousePartnerCoreActivity.start(getActivity(), "2", "认证合作伙伴");
                            }
                        }
                    } else if (SPUtils.getInstance().getString("Type").equals("2")){
                        SPUtils.getInstance().put("TypeS", "2");
                        startActivity(HomeHouseCoreActivity.class);
                    } else {
                        HousePartnerCoreActivity.start(getActivity(), "2", "认证合作伙伴");
                    }
                    break;
            }
        }
    }

    // 获取条款信息
    private void getData(String Id){
        // The progress dialog opened here is closed in each of the three callbacks, so every
        // outcome dismisses it.
        showDialog();
        LoggerUtils.e("id --> " + Id);
        module.PostUserAgreement(Id, new MCallback() {
            @Override
            public void onSuccess(String response) {
                hideDialog();
                AgreementBean.DataDTO data = GsonUtil.GsonToBean(response, AgreementBean.class).getData();
                // The dialog shows the agreement title and passes its content to the dialog's web
                // view. On confirm, Id "5" opens the landlord application and Id "6" the partner
                // application; any other Id just closes with no follow-up screen.
                new DetailsDialog.Builder(getActivity())
                        .setTitle(data.getTitle())
                        .setWebView(data.getContent())
                        .setListener(new DetailsDialog.OnListener() {
                            @Override
                            public void onConfirm() {
                                if (Id.equals("5")){
                                    HomeOwnersActivity.start(getActivity(), "1", "房东认证");
                                }
                                if (Id.equals("6")){
                                    HousePartnerCoreActivity.start(getActivity(), "2", "认证合作伙伴");
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                // Server-side errors are shown to the user as their message text, while transport
                // failures in onFailed only close the dialog.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        // The download is optional, not forced. It shows progress in the notification bar, opens
        // the install page when finished, and sends dialog button clicks to onButtonClick.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置对话框按钮文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                .setUsePlatform(true)
                //设置强制更新
                .setForcedUpgrade(false)
                //设置对话框按钮的点击事件监听
                .setButtonClickListener(this);
        manager = DownloadManager.getInstance(getActivity());
        // The library offers the download only when the version code given here is above the
        // installed app's. Otherwise setShowNewerToast(true) makes it report that the app is
        // already the latest.
        manager.setApkName("QuZhiZu.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.iv_logo)
                .setShowNewerToast(true) // 最新版本提示
                .setConfiguration(configuration)
                .setApkVersionCode(2)
                .setApkVersionName("2.1.8")
                .download();
    }

    private DownloadManager manager;

    /**
     * Update dialog button clicks need no extra handling here; the download behaviour comes from
     * the configuration above.
     */
    @Override
    public void onButtonClick(int id) {
    }
}
