/*
 * Drives the team, commission, transaction-list, withdrawal and bank-card screens against the
 * server, reached through post calls and the Fixtures, MineSteps and Screens helpers. Most tests
 * first build the same data with team(): a partner, a member registered with the partner's
 * invitation code, and one paid 2000 rent to a new landlord, after which the assertions expect
 * 200.00 commission for the partner and 2000.00 income for the landlord. The fields are filled by
 * team() and read later in the same test, so team() must run first. Offline cases switch
 * networkDown and networkUp around screen loads and load-mores.
 */
package com.example.rentinghouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.ui.activity.AddBankCardActivity;
import com.example.rentinghouse.ui.activity.ChooseBankActivity;
import com.example.rentinghouse.ui.activity.CommissionActivity;
import com.example.rentinghouse.ui.activity.CommissionDetailedActivity;
import com.example.rentinghouse.ui.activity.HomeHouseCoreActivity;
import com.example.rentinghouse.ui.activity.MineCommissionActivity;
import com.example.rentinghouse.ui.activity.PartnerListActivity;
import com.example.rentinghouse.ui.activity.ReflectActivity;
import com.example.rentinghouse.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.example.rentinghouse.Fixtures.*;
import static com.example.rentinghouse.MineSteps.*;
import static com.example.rentinghouse.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team, commission and withdrawal (issue 11): my team (43), my commission (44), transaction lists (45), withdraw (46),
 * bank cards (47). Income and commission come from the paid notice of a rent that an invited member pays.
 */
public class TeamJobsTest extends AppTestBase {

    /**
     * Set by team() (partnerPhone also by job45_listsWithoutNetwork) and read later in the same
     * test; null until then.
     */
    private String partnerPhone;
    private String memberName;
    private String landlord;

    /** A partner whose invited member pays 2000 rent to a new landlord: commission 200.00, income 2000.00. */
    private void team() {
        partnerPhone = partner();
        // The invitation code comes from the partner's QR-code answer, and registering with it
        // puts the new user in the partner's team, as job43 checks.
        String code = ok(post("/api/Home/PostQrCode", token(partnerPhone, "123456")))
                .getAsJsonObject("Data").get("InvitationCode").getAsString();
        String member = token(register("123456", code), "123456");
        memberName = me(member).get("UserName").getAsString();
        landlord = landlord();
        // One paid order of 2000 on a 2000 listing; the tests expect it to give the partner 200.00
        // commission and the landlord 2000.00 income.
        paid(order(member, "1", publish(landlord, "1", "佣金一号", "2000"), "2000"));
    }

    /** The partner, signed in: 我的 → 佣金. */
    private MineCommissionActivity commission() {
        signIn(partnerPhone, "123456");
        MineCommissionActivity screen = open(mine(), R.id.rl_commission, MineCommissionActivity.class);
        // The screen shows 0.00 until the amounts arrive, so waiting for another value makes later
        // reads see the loaded figures.
        Screens.waitUntil("amounts", () -> !text(screen, R.id.tv_WithdrawableAmount).equals("0.00"));
        return screen;
    }

    private ReflectActivity withdrawCommission() {
        return open(commission(), R.id.tv_reflect, ReflectActivity.class);
    }

    private static String balance(String token, String wallet) {
        // Reads the withdrawable amount from the server; these tests pass wallet "1" for the
        // landlord's income and "2" for commission.
        return ok(post("/api/Orders/PostUserAmount", token, "Type", wallet))
                .getAsJsonObject("Data").get("WithdrawableAmount").getAsString();
    }

    private static String submit(Activity activity) {
        activity.findViewById(R.id.btn_commit).performClick();
        // Gives the text of the latest toast, which after a refused submit is the form's
        // validation message.
        return ShadowToast.getTextOfLatestToast();
    }

    // 43: the partner's team; a member opens the commission earned from them.
    @Test
    public void job43_myTeam() {
        team();
        signIn(partnerPhone, "123456");
        HomeHouseCoreActivity core = open(mine(), R.id.iv_partner, HomeHouseCoreActivity.class);
        PartnerListActivity list = open(core, R.id.ll_partner, PartnerListActivity.class);
        // rowsThenIdle with 1 expects the single member made by team(), whose row shows the 200.00
        // earned from them.
        View member = rowLaidOut(rowsThenIdle(list, 1), 0);
        assertEquals(memberName, text(member, R.id.tv_Name));
        assertEquals("200.00", text(member, R.id.tv_TollAmount));

        member.performClick();
        CommissionDetailedActivity detail = idleThenNext(list, CommissionDetailedActivity.class);
        View row = rowLaidOut(rowsThenIdle(detail, 1), 0);
        assertEquals("佣金收入", text(row, R.id.tv_title));
        assertEquals("+200.00", text(row, R.id.tv_money));
    }

    // 44: my commission: the amounts and the team with what each earned; 提现 opens the withdrawal of the commission.
    @Test
    public void job44_myCommission() {
        team();
        MineCommissionActivity screen = commission();
        // Total and withdrawable are both 200.00 because nothing has been withdrawn yet.
        assertEquals("200.00", text(screen, R.id.tv_Amount));
        assertEquals("200.00", text(screen, R.id.tv_WithdrawableAmount));
        View member = rowLaidOut(rowsThenIdle(screen, 1), 0);
        assertEquals(memberName, text(member, R.id.tv_Name));
        assertEquals("200.00", text(member, R.id.tv_TollAmount));

        ReflectActivity withdraw = open(screen, R.id.tv_reflect, ReflectActivity.class);
        assertEquals("可用余额200.00元", text(withdraw, R.id.tv_WithdrawableAmount));
    }

    // 44: under a comma-decimal locale the amounts keep the point, also the one withdrawn; without network the team
    // list shows the error view and its retry loads; a failed load-more asks its page again.
    @Test
    public void job44_myCommissionOfflineAndLocale() {
        team();
        String code = ok(post("/api/Home/PostQrCode", token(partnerPhone, "123456")))
                .getAsJsonObject("Data").get("InvitationCode").getAsString();
        // Ten more members join with the same code, so the team has 11: a first page of 10 rows
        // and one more on load-more. They pay nothing, so the commission stays 200.00.
        for (int i = 0; i < 10; i++) {
            register("123456", code);
        }
        Locale before = Locale.getDefault();
        // GERMANY formats decimals with a comma, so a default-locale format would show 200,00; the
        // finally block restores the previous default so later tests keep it.
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn(partnerPhone, "123456");
            MineCommissionActivity screen = open(mine(), R.id.rl_commission, MineCommissionActivity.class);
            Screens.waitUntil("amounts", () -> !text(screen, R.id.tv_WithdrawableAmount).equals("0.00"));
            assertEquals("200.00", text(screen, R.id.tv_WithdrawableAmount));
            ReflectActivity withdraw = open(screen, R.id.tv_reflect, ReflectActivity.class);
            // tv_all fills the amount field with the whole withdrawable 200.00.
            withdraw.findViewById(R.id.tv_all).performClick();
            assertEquals("200.00", text(withdraw, R.id.et_number));

            RecyclerView list = rowsThenIdle(screen, 10);
            // The load-more made offline fails; the one after networkUp must bring the eleventh
            // row, so the failed page is asked again rather than skipped.
            networkDown();
            loadMore(list);
            networkUp();
            loadMore(list);
            rows(screen, 11);

            networkDown();
            // A fresh screen built while offline, without passing through the Mine tab, so its
            // first team load fails.
            MineCommissionActivity offline = Robolectric.buildActivity(MineCommissionActivity.class).setup().get();
            // The error view's parent is what the test taps to retry.
            View retry = (View) waitErrorView(offline.getWindow().getDecorView()).getParent();
            networkUp();
            retry.performClick();
            rows(offline, 10);
        } finally {
            Locale.setDefault(before);
        }
    }

    // 45: the transaction lists: commission (我的 → 佣金 → 明细) and the partner's empty income (伙伴中心 → 明细).
    @Test
    public void job45_transactionLists() {
        team();
        MineCommissionActivity screen = commission();
        // titleRight taps the title bar's right action, which here opens the commission
        // transactions.
        titleRight(screen);
        CommissionActivity trans = idleThenNext(screen, CommissionActivity.class);
        View row = rowLaidOut(rowsThenIdle(trans, 1), 0);
        assertEquals("佣金收入", text(row, R.id.tv_title));
        assertEquals("+200.00", text(row, R.id.tv_money));

        // The partner has no income of their own, so the partner centre's list must be empty.
        HomeHouseCoreActivity core = open(mine(), R.id.iv_partner, HomeHouseCoreActivity.class);
        titleRight(core);
        empty(idleThenNext(core, CommissionActivity.class).getWindow().getDecorView());
    }

    // 43, 45 without network: the team and both transaction lists show the error view, and its retry loads the rows once
    // the network is back; a load-more that failed asks for the same page again; an expired sign-in (Code 403) shows the
    // error view.
    @Test
    public void job45_listsWithoutNetwork() {
        partnerPhone = partner();
        String code = ok(post("/api/Home/PostQrCode", token(partnerPhone, "123456")))
                .getAsJsonObject("Data").get("InvitationCode").getAsString();
        String member = token(register("123456", code), "123456");
        String owner = landlord();
        // Eleven paid rents of 100 each give eleven commission rows, one more than a first page of
        // 10.
        for (int i = 0; i < 11; i++) {
            paid(order(member, "1", publish(owner, "1", "佣金" + i + "号", "100"), "100"));
        }
        signIn(partnerPhone, "123456");
        // The member's UserId goes into CHILD_ID so that CommissionDetailedActivity lists what was
        // earned from that member.
        String child = me(member).get("UserId").getAsString();
        List<Class<? extends Activity>> lists = Arrays.asList(CommissionActivity.class, CommissionDetailedActivity.class);
        networkDown();
        PartnerListActivity team = Robolectric.buildActivity(PartnerListActivity.class).setup().get();
        // Only the team screen's retry is tapped; the two transaction screens are built again once
        // the network is back.
        View retry = (View) waitErrorView(team.getWindow().getDecorView()).getParent();
        for (Class<? extends Activity> list : lists) {
            waitErrorView(transactions(list, child).getWindow().getDecorView());
        }
        networkUp();
        retry.performClick();
        rows(team, 1);
        for (Class<? extends Activity> list : lists) {
            Activity trans = transactions(list, child);
            RecyclerView rows = rowsThenIdle(trans, 10);
            networkDown();
            loadMore(rows);
            networkUp();
            loadMore(rows);
            rows(trans, 11);
        }

        // Overwriting the stored token makes the next requests carry an invalid sign-in, and both
        // lists must answer with the error view.
        SPUtils.getInstance().put("Token", "expired");
        for (Class<? extends Activity> list : lists) {
            waitErrorView(transactions(list, child).getWindow().getDecorView());
        }
    }

    /** The commission transactions (CommissionActivity), or those earned from the child (CommissionDetailedActivity). */
    private static Activity transactions(Class<? extends Activity> list, String child) {
        // Both classes get the same extras; TYPE "2" matches the commission wallet read by
        // balance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), list)
                .putExtra(MyConstants.TYPE, "2").putExtra(MyConstants.CHILD_ID, child);
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    // 46: withdraw the commission to Alipay, then the rest to WeChat after its sign-in; the server debits each.
    @Test
    @Config(shadows = SignedInWeChat.class)
    public void job46_withdrawCommission() {
        team();
        ReflectActivity withdraw = withdrawCommission();
        // Withdrawing 50 of 200.00 should leave 150.00 on the server, checked through balance.
        type(withdraw, R.id.et_number, "50");
        type(withdraw, R.id.et_ali, "partner@example.com");
        type(withdraw, R.id.et_name_ali, "伙伴");
        withdraw.findViewById(R.id.btn_commit).performClick();
        waitToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        String partner = token(partnerPhone, "123456");
        assertEquals("150.00", balance(partner, "2"));

        withdraw = withdrawCommission();
        withdraw.findViewById(R.id.rl_wx_pay).performClick();
        // With the SignedInWeChat shadow the grant returns its user; the short idle lets that
        // answer reach tv_wx.
        withdraw.findViewById(R.id.tv_grant).performClick();
        Screens.idleFor(50);
        assertEquals(SignedInWeChat.USER.getUserName(), text(withdraw, R.id.tv_wx));
        withdraw.findViewById(R.id.tv_all).performClick();
        // tv_all now fills the remaining 150.00, and submitting it brings the balance to 0.00.
        assertEquals("150.00", text(withdraw, R.id.et_number));
        withdraw.findViewById(R.id.btn_commit).performClick();
        // No toast is awaited here; the screen finishing marks the submission as accepted.
        Screens.waitUntil("finish", withdraw::isFinishing);
        assertEquals("0.00", balance(partner, "2"));
    }

    // 46: the landlord withdraws all income to a bank card chosen from the banks list.
    @Test
    public void job46_withdrawIncomeToBankCard() {
        team();
        // The landlord field holds a token, so the phone for signing in is read from the server.
        signIn(me(landlord).get("Phone").getAsString(), "123456");
        HomeHouseCoreActivity core = open(mine(), R.id.iv_homeowners, HomeHouseCoreActivity.class);
        Screens.waitUntil("income", () -> text(core, R.id.tv_WithdrawableAmount).equals("2000.00"));
        ReflectActivity withdraw = open(core, R.id.tv_reflect, ReflectActivity.class);
        // The bank list loads behind a dialog; waiting until it closes means the picker has its
        // banks.
        Screens.waitUntil("banks", () -> !withdraw.isShowDialog());
        withdraw.findViewById(R.id.rl_balance_pay).performClick();
        withdraw.findViewById(R.id.tv_bank_kh).performClick();
        // The picker is the latest dialog: its 中国银行 entry is chosen and confirmed with tv_yes.
        Dialog banks = ShadowDialog.getLatestDialog();
        Screens.findText(banks.getWindow().getDecorView(), "中国银行").performClick();
        banks.findViewById(R.id.tv_yes).performClick();
        assertEquals("中国银行", text(withdraw, R.id.tv_bank_kh));
        withdraw.findViewById(R.id.tv_all).performClick();
        type(withdraw, R.id.et_bank, "6216610100001234567");
        type(withdraw, R.id.et_name_bank, "房东");
        withdraw.findViewById(R.id.btn_commit).performClick();
        waitToast("提现申请已提交");
        // tv_all filled all 2000.00, so the income wallet "1" drops to 0.00.
        assertEquals("0.00", balance(landlord, "1"));
    }

    // 46: the checks of the form and the server's refusal of an amount above the balance.
    @Test
    public void job46_checks() {
        team();
        ReflectActivity withdraw = withdrawCommission();
        // Checks run in a fixed order (amount, account, name), so each submit reports only the
        // first empty field.
        assertEquals("金额不能为空", submit(withdraw));
        type(withdraw, R.id.et_number, "200.01");
        assertEquals("支付宝账户不能为空", submit(withdraw));
        type(withdraw, R.id.et_ali, "partner@example.com");
        assertEquals("支付宝账户姓名不能为空", submit(withdraw));
        type(withdraw, R.id.et_name_ali, "伙伴");
        // 200.01 passes the form but is one cent over 200.00, so the server refuses it, the toast
        // quotes the balance and the screen stays open.
        withdraw.findViewById(R.id.btn_commit).performClick();
        waitToast("提现金额不能大于可提现金额 200.00 元");
        assertFalse(withdraw.isFinishing());

        // Without the SignedInWeChat shadow the grant yields no user, so tv_wx stays 未授权 and a
        // WeChat submit is refused.
        withdraw.findViewById(R.id.rl_wx_pay).performClick();
        withdraw.findViewById(R.id.tv_grant).performClick();
        Screens.idleFor(50);
        assertEquals("未授权", text(withdraw, R.id.tv_wx));
        assertEquals("请微信登陆授权", submit(withdraw));

        // Switching to the bank card checks the card number, then the payee name.
        withdraw.findViewById(R.id.rl_balance_pay).performClick();
        assertEquals("请输入银行卡号", submit(withdraw));
        type(withdraw, R.id.et_bank, "6216610100001234567");
        assertEquals("请输入收款人姓名", submit(withdraw));
        // None of the refused submits debited the commission.
        assertEquals("200.00", balance(token(partnerPhone, "123456"), "2"));
    }

    // 46: without network no banks come: confirming the bank picker chooses none
    @Test
    public void job46_bankPickerWithoutBanks() {
        networkDown();
        // Built directly with Amount and TYPE extras; offline the bank load fails and its dialog
        // closes.
        ReflectActivity withdraw = Robolectric.buildActivity(ReflectActivity.class,
                new Intent().putExtra("Amount", "100.00").putExtra(MyConstants.TYPE, "2")).setup().get();
        Screens.waitUntil("banks failed", () -> !withdraw.isShowDialog());
        withdraw.findViewById(R.id.rl_balance_pay).performClick();
        String unchosen = text(withdraw, R.id.tv_bank_kh);
        withdraw.findViewById(R.id.tv_bank_kh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Confirming a picker with no banks leaves the bank label as it was.
        assertEquals(unchosen, text(withdraw, R.id.tv_bank_kh));
    }

    // 47: the bank list (started by nothing) marks the bank chosen; 添加 opens the card form.
    @Test
    public void job47_bankCards() {
        signedInUser();
        ChooseBankActivity banks = Robolectric.buildActivity(ChooseBankActivity.class).setup().get();
        // Six banks are expected, with 中国银行 at index 3.
        RecyclerView list = rowsThenIdle(banks, 6);
        View bank = rowLaidOut(list, 3);
        assertEquals("中国银行", text(bank, R.id.tv_name_bank));
        bank.performClick();
        Screens.idleFor(50);
        assertEquals(View.VISIBLE, rowLaidOut(list, 3).findViewById(R.id.iv_select).getVisibility());
        // Choosing row 0 clears row 3's mark, so only one bank is marked at a time.
        rowLaidOut(list, 0).performClick();
        Screens.idleFor(50);
        assertEquals(View.GONE, rowLaidOut(list, 3).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, rowLaidOut(list, 0).findViewById(R.id.iv_select).getVisibility());

        titleRight(banks);
        idleThenNext(banks, AddBankCardActivity.class);
    }

    // 47: without network the bank list shows the error view and its retry loads it; a load-more lists each bank once
    @Test
    public void job47_bankCardsOfflineAndLoadMore() {
        signedInUser();
        networkDown();
        ChooseBankActivity banks = Robolectric.buildActivity(ChooseBankActivity.class).setup().get();
        View retry = (View) waitErrorView(banks.getWindow().getDecorView()).getParent();
        networkUp();
        retry.performClick();
        RecyclerView list = rowsThenIdle(banks, 6);
        // A load-more after all six banks must not add them again, so the count stays 6.
        loadMore(list);
        Screens.idleFor(500);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** Pulls the list up at its end (load more), a moment after its last answer. */
    private static void loadMore(RecyclerView rows) {
        // The first idles let the last answer settle before the pull; autoLoadMore returns false
        // when it starts no load, which fails the test.
        Screens.idleFor(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cast needs the list's direct parent to be the SmartRefreshLayout.
        assertTrue(((SmartRefreshLayout) rows.getParent()).autoLoadMore());
        // Two more seconds let the load answer and the rows be added before the caller counts
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
