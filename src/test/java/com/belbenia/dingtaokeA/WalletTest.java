/*
 * Exercises the wallet screens under Robolectric against the test backend. Each test sets up state
 * directly through Session calls and the Wallets helpers, opens a screen, lets Ui.settle deliver
 * the backend answers, then checks shown texts, toasts, list sizes and stored wallet fields.
 * Faults makes a backend path answer with a chosen status, and every test that sets it clears it
 * in a finally block, so later requests and later tests are served normally. The paging checks
 * rely on a first page of ten rows, as the counts of 10 and then 11 show.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.account.AccountActivity;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.exchange.ExchangeActivity;
import com.belbenia.dingtaokeA.activity.exchangeRecord.ExchangeRecordActivity;
import com.belbenia.dingtaokeA.activity.gifts.GiftsActivity;
import com.belbenia.dingtaokeA.activity.recharge.RechargeActivity;
import com.belbenia.dingtaokeA.activity.rechargeList.RechargeListActivity;
import com.belbenia.dingtaokeA.activity.rechargeRecord.RechargeRecordActivity;
import com.belbenia.dingtaokeA.activity.withdrawal.WithdrawalActivity;
import com.belbenia.dingtaokeA.activity.withdrawal.WithdrawalModel;
import com.belbenia.dingtaokeA.activity.withdrawalRecord.WithdrawalRecordActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Faults;
import backend.Stored;
import backend.Wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WalletTest {

    /**
     * setup drives the activity through create, start and resume; settling afterwards means the
     * first backend answers are already bound when the test reads the screen.
     */
    private static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
        Ui.settle();
        return a;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Follows the list's load-more to its end: scrolls to the last row until no more rows come. */
    private static int scrollAll(RecyclerView rv) {
        // n starts at -1, so the body always runs once. With 12 rows and pages of ten: the count
        // is 10, the scroll to row 9 and the settle load two more, the next pass sets n to 12, the
        // count stays 12 and the loop ends. It stops as soon as a scroll brings no new row, so a
        // page that fails to load also ends it.
        for (int n = -1; n != rv.getAdapter().getItemCount(); ) {
            n = rv.getAdapter().getItemCount();
            rv.scrollToPosition(n - 1);
            Ui.settle();
        }
        return rv.getAdapter().getItemCount();
    }

    /**
     * Creates an order on the backend without paying it; balances and record lists change only
     * once Wallets.payOrders pays the open orders.
     */
    private static void order(Session s, int amount) {
        JsonObject b = new JsonObject();
        b.addProperty("amount", amount);
        s.call("wallet/createAliOrder", b);
    }

    @Test
    public void accountShowsBalanceAndPagesChanges() {
        Session s = Session.register("1").signIn();
        // Twelve orders make the change list longer than one page, so scrollAll has to follow
        // load-more to see all twelve rows.
        for (int i = 0; i < 12; i++) order(s, 6);
        Wallets.payOrders(s.imid);
        AccountActivity a = open(AccountActivity.class);
        assertEquals("720.00", text(a, R.id.tvAmount));
        assertEquals(12, scrollAll(list(a, R.id.recyclerView)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rechargeOrderStaysUnpaidAndRecordsList() {
        Session s = Session.register("1").signIn();
        RechargeActivity a = open(RechargeActivity.class);
        RecyclerView amounts = list(a, R.id.recyclerView);
        assertEquals(4, amounts.getAdapter().getItemCount());
        // Confirming before any amount is chosen must be refused with a toast.
        a.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // Chooses the second of the four amounts and orders it.
        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        Ui.settle();
        // The order attempt ends in the failure toast, and the balance stays 0.00 both on screen
        // and in the backend: creating an order alone never credits the wallet.
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(a, R.id.tvBalance));
        assertEquals("0.00", Wallets.field(s.imid, "amount"));

        // Paying the order is what puts it into the recharge records.
        Wallets.payOrders(s.imid);
        RechargeRecordActivity records = open(RechargeRecordActivity.class);
        assertTrue(Ui.texts(list(records, R.id.recyclerView)).contains("充值金额 ¥30"));
        // Eleven more paid orders make twelve, more than one page, for the full list screen.
        for (int i = 0; i < 11; i++) order(s, 6);
        Wallets.payOrders(s.imid);
        RechargeListActivity all = open(RechargeListActivity.class);
        NestedScrollView scroll = all.findViewById(R.id.nestedScrollView);
        // Scrolling the NestedScrollView to its bottom is how this screen asks for its next page;
        // afterwards the list must have a laid-out height and hold all twelve rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        Ui.settle();
        assertTrue(list(all, R.id.rv_content).getHeight() > 0);
        assertEquals(12, list(all, R.id.rv_content).getAdapter().getItemCount());
    }

    @Test
    public void supportLinkOpensChatWithStaff() {
        Session.register("1").signIn();
        // The staff id is read from preferences, so it is written before the screen is created.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "KEFUIMID", "kefu001");
        RechargeActivity a = open(RechargeActivity.class);
        a.findViewById(R.id.tvKeFu).performClick();
        // The support link must start ChatActivity with the stored staff id as its userId extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kefu001", next.getStringExtra("userId"));
    }

    @Test
    public void giftIncomeWithdrawnWithinAmountOnly() {
        Session s = Session.register("2").signIn();
        Session from = Session.register("1");
        // The receiver gets 500 from the sender and exchanges all of it, so the gift count falls
        // to 0 and the income reads 20.00.
        Wallets.receiveGifts(s.imid, from.imid, 500);
        s.call("wallet/exchange", amount(500));
        GiftsActivity gifts = open(GiftsActivity.class);
        assertEquals("0", text(gifts, R.id.tvGiftSum));
        assertEquals("20.00", text(gifts, R.id.tvCny));
        assertEquals(2, list(gifts, R.id.rv_content).getAdapter().getItemCount());
        assertTrue(Ui.texts(list(gifts, R.id.rv_content)).contains("VIP1"));

        gifts.findViewById(R.id.tvRecharge).performClick();
        Intent next = shadowOf(gifts).getNextStartedActivity();
        // Building the withdrawal screen from the captured intent keeps whatever extras the gifts
        // screen put on it.
        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
        Ui.settle();
        assertEquals("20.00", text(w, R.id.tvCny));
        // Binding the payment account without a valid authorisation code ends in the backend's
        // error toast.
        w.findViewById(R.id.tvBindAliPay).performClick();
        Ui.settle();
        assertEquals("授权码code无效", ShadowToast.getTextOfLatestToast());

        ((EditText) w.findViewById(R.id.etAmount)).setText("21");
        // 21 exceeds the 20.00 shown and is refused; 15 is accepted and leaves 20.00 - 15 = 5.00.
        w.findViewById(R.id.tvApply).performClick();
        Ui.settle();
        assertEquals("超出可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.etAmount)).setText("15");
        w.findViewById(R.id.tvApply).performClick();
        Ui.settle();
        assertEquals("5.00", text(w, R.id.tvCny));
        // The gifts screen, still open underneath, shows the new 5.00 as well, without being
        // reopened.
        assertEquals("5.00", text(gifts, R.id.tvCny));
        WithdrawalRecordActivity records = open(WithdrawalRecordActivity.class);
        // Only the accepted withdrawal is recorded, not the refused one.
        assertEquals(1, list(records, R.id.recyclerView).getAdapter().getItemCount());
    }

    @Test
    public void exchangeMovesIncomeAndIsListed() {
        Session s = Session.register("2").signIn();
        Wallets.receiveGifts(s.imid, Session.register("1").imid, 100);
        ExchangeActivity a = open(ExchangeActivity.class);
        assertEquals("100", text(a, R.id.tvCanExchange));
        ((EditText) a.findViewById(R.id.etExchangeMoney)).setText("101");
        // 100 gifts are available, so asking for 101 is refused before anything moves.
        a.findViewById(R.id.btnConfirm).performClick();
        Ui.settle();
        assertEquals("可兑换数量不足", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etExchangeMoney)).setText("50");
        // Typing 50 updates the cash preview at once, before confirming.
        assertEquals("2元", text(a, R.id.tvAmount));
        a.findViewById(R.id.btnConfirm).performClick();
        Ui.settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Success closes the screen; the backend then holds the 50 gifts left and 2.00 cash, and
        // the exchange records list it.
        assertTrue(a.isFinishing());
        assertEquals("50", Wallets.field(s.imid, "gifts"));
        assertEquals("2.00", Wallets.field(s.imid, "cny"));
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        assertTrue(Ui.texts(list(records, R.id.recyclerView)).contains("兑换金额：2.00元"));
    }

    @Test
    public void withdrawalGatewayGetsNoPrivateKey() {
        // Calls the model directly, with a marker string in the private key position, and
        // subscribes so the request is actually sent.
        new WithdrawalModel().getAliPayToken("alipay_app_id", "UTF-8", "2024-01-01 00:00:00", "RSA2", "app-private-key", "",
                "alipay.system.oauth.token", "1.0", "", "JSON").subscribe();
        Ui.settle();
        // Stored.all("gateway") holds what the backend received from the gateway call: the app id
        // must be in it, the private key marker never.
        String calls = Stored.all("gateway");
        assertTrue(calls.contains("alipay_app_id"));
        assertFalse(calls.contains("app-private-key"));
    }

    @Test
    public void amountFieldsTakeALoneDecimalPoint() {
        Session.register("2").signIn();
        ExchangeActivity a = open(ExchangeActivity.class);
        ((EditText) a.findViewById(R.id.etExchangeMoney)).setText(".");
        // A lone decimal point counts as zero rather than failing to parse, so the preview reads
        // 0元 and Confirm runs without throwing.
        assertEquals("0元", text(a, R.id.tvAmount));
        a.findViewById(R.id.btnConfirm).performClick();
        WithdrawalActivity w = open(WithdrawalActivity.class);
        ((EditText) w.findViewById(R.id.etAmount)).setText(".");
        w.findViewById(R.id.tvApply).performClick();
        // On the withdrawal screen the same input counts as no amount and gets the prompt toast.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordListsEndFailedPagesAndAskForThemAgain() {
        Session s = Session.register("2").signIn();
        // 1100 gifts fund eleven exchanges of 100; each round also adds a withdrawal and an order,
        // so every record list has eleven rows, one more than a page.
        Wallets.receiveGifts(s.imid, Session.register("1").imid, 1100);
        for (int i = 0; i < 11; i++) {
            s.call("wallet/exchange", amount(100));
            s.call("wallet/withdraw", amount(1));
            order(s, 6);
        }
        Wallets.payOrders(s.imid);
        try {
            // With the first page refused through a status 200 fault, the withdrawal records show
            // their empty view.
            Faults.fail("wallet/rechargeList1", 200);
            assertEquals(View.VISIBLE, open(WithdrawalRecordActivity.class).findViewById(R.id.ll_empty).getVisibility());
        } finally {
            Faults.clear();
        }
        // Each record screen is checked with the path it pages from; recharge and withdrawal
        // records share the same path.
        pagesAfterFailures(open(ExchangeRecordActivity.class), "wallet/exchangeList");
        pagesAfterFailures(open(RechargeRecordActivity.class), "wallet/rechargeList1");
        pagesAfterFailures(open(WithdrawalRecordActivity.class), "wallet/rechargeList1");
    }

    /** A failed load-more and a refused refresh end their animations; the failed page comes next, no page twice. */
    private static void pagesAfterFailures(Activity a, String path) {
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        RecyclerView rv = list(a, R.id.recyclerView);
        try {
            // A load-more under a 500; autoLoadMore returns true only when the layout is idle, so
            // the next call returning true proves the failed attempt ended its animation.
            Faults.fail(path, 500);
            assertTrue(layout.autoLoadMore());
            Ui.settle();
            Faults.clear();
            assertTrue(layout.autoLoadMore());
            Ui.settle();
            // Retrying after the fault is cleared loads the missing page once: 10 + 1 = 11 rows,
            // with no page added twice.
            assertEquals(11, rv.getAdapter().getItemCount());
            Faults.fail(path, 200);
            // A refused refresh must also finish and leave the paging state usable.
            assertTrue(layout.autoRefresh());
            Ui.settle();
        } finally {
            Faults.clear();
        }
        // After the refused refresh, another load-more must not append the last page again, so the
        // count stays at 11.
        assertTrue(layout.autoLoadMore());
        Ui.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void giftsLoadMoreAsksForAFailedPageAgain() {
        Session s = Session.register("2").signIn();
        String from = Session.register("1").imid;
        // Eleven gifts give a first page of ten rows plus one more.
        for (int i = 0; i < 11; i++) Wallets.receiveGifts(s.imid, from, 5);
        GiftsActivity gifts = open(GiftsActivity.class);
        RecyclerView rv = list(gifts, R.id.rv_content);
        try {
            Faults.fail("wallet/balanceList", 500);
            // Scrolling to row 9 binds the last row, which asks for the next page; under the fault
            // the request fails and the list keeps ten rows.
            rv.scrollToPosition(9);
            Ui.settle();
        } finally {
            Faults.clear();
        }
        assertEquals(10, rv.getAdapter().getItemCount());
        // Up and down again, far enough that the last row is bound anew.
        for (int position : new int[]{0, 5, 9}) {
            rv.scrollToPosition(position);
            Ui.settle();
        }
        // Binding the last row again asks for the failed page once more, bringing the list to 11.
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void rechargeListEndsFailuresAndAsksForOnePageAtATime() {
        Session s = Session.register("1").signIn();
        // Twenty-five paid orders make three pages of ten.
        for (int i = 0; i < 25; i++) order(s, 6);
        Wallets.payOrders(s.imid);
        ActivityController<RechargeListActivity> c = Robolectric.buildActivity(RechargeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeListActivity.class)).create().start().resume();
        Ui.settle();
        // The first page laid out, the adapter's own load-more not yet run: the user scrolls to the bottom.
        View decor = c.get().getWindow().getDecorView();
        // A fixed 320 by 470 size gives the NestedScrollView a height, so bottom is a real scroll
        // offset.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        NestedScrollView scroll = c.get().findViewById(R.id.nestedScrollView);
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        try {
            // The first page is already in; the scroll to the bottom asks for page two and fails
            // under the 500.
            Faults.fail("user/rechargeList", 500);
            scroll.scrollTo(0, bottom);
            Ui.settle();
        } finally {
            Faults.clear();
        }
        scroll.scrollTo(0, 0);
        int dialogs = ShadowDialog.getShownDialogs().size();
        scroll.scrollTo(0, bottom);
        c.get().onLoadMoreRequested();
        // Only one new dialog appears for the scroll and the direct onLoadMoreRequested together,
        // showing that they start a single page request between them.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        Ui.settle();
        // Making the activity visible lays the list out so the remaining pages come in; after
        // settling all 25 rows are present.
        c.visible();
        Ui.settle();
        RecyclerView rv = list(c.get(), R.id.rv_content);
        assertEquals(25, rv.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = c.get().findViewById(R.id.refresh);
        try {
            Faults.fail("user/rechargeList", 500);
            refresh.setRefreshing(true);
            // Sets the spinner and calls the listener kept in the private mListener field, as a
            // pull gesture would; the failed refresh must turn the spinner off and keep all 25
            // rows.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            Ui.settle();
        } finally {
            Faults.clear();
        }
        assertFalse(refresh.isRefreshing());
        assertEquals(25, rv.getAdapter().getItemCount());
    }

    /**
     * Request body with a single integer amount, the same shape that order builds.
     */
    private static JsonObject amount(int n) {
        JsonObject b = new JsonObject();
        b.addProperty("amount", n);
        return b;
    }
}
