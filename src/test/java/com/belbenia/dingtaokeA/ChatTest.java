/*
 * Drives the chat screens end to end against the backend replacement that AppTestRunner shares
 * across test classes. Each test signs users in through ContactsTest's helpers, opens ChatActivity
 * for a peer's imid and works the screen by visible labels, following each started intent by
 * building the next activity from it. Results are checked in three places: the UI (texts, toasts,
 * finishing state), the IM client's conversations and contact list, and server state read through
 * Wallets, Stored and ChatFunds. State outside the sandbox, such as balances and stored friends,
 * persists between tests, so each test registers fresh users instead of reusing accounts.
 */
package com.belbenia.dingtaokeA;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.chatSet.ChatSetActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.recharge.RechargeActivity;
import com.belbenia.dingtaokeA.activity.redPacketDetail.RedPacketDetailActivity;
import com.belbenia.dingtaokeA.activity.sentMoney.SentMoneyActivity;
import com.belbenia.dingtaokeA.activity.tencentMapActivity.TencentMapActivity;
import com.belbenia.dingtaokeA.adapter.GiftsSetsAdapter2;
import com.belbenia.dingtaokeA.bean.Items;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ChatFunds;
import backend.Faults;
import backend.Wallets;
import backend.Stored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, chat settings, red packets, gifts and location, from ChatActivity. */
@RunWith(AppTestRunner.class)
public class ChatTest {

    /** Signs in as the login screens do, chat included. */
    private static Session as(Session s) {
        // switchTo makes s the app's stored user and contact store; the chat login that follows
        // passes callbacks that do nothing, so its outcome is not checked here and only later
        // assertions on conversations depend on it.
        ContactsTest.switchTo(s);
        EMClient.getInstance().login(s.imid, s.imPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return s;
    }

    /**
     * Registers and names an account without calling signIn or switching stores, so whoever was
     * signed in before stays the current user.
     */
    private static Session user(String nick) {
        Session s = Session.register(null);
        s.update("nick", nick);
        return s;
    }

    /**
     * The peer's imid goes in the "userId" extra; setup runs create through resume, and Ui.settle
     * runs before returning so callers inspect the settled screen.
     */
    private ChatActivity chat(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", peer);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Ui.settle();
        return chat;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each
     * started activity can be opened only once; if nothing was started it returns null and the
     * assertion line throws a NullPointerException. The activity is built from that same intent,
     * so its extras reach the new screen.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Ui.settle();
        return activity;
    }

    /**
     * Depth-first search in pre-order that returns the first view of the given type, checking the
     * root before its children; when text is not null, the view's text must also equal it exactly,
     * and the cast means type must then be TextView or a subclass. It returns null when nothing
     * matches, which is how messages reports a chat with no list.
     */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Buttons extend TextView, so the first view under the container whose text equals the label
     * is clicked; a label that is not on screen makes find return null and the click throws.
     */
    private static void tap(Activity chat, String button) {
        find(chat.findViewById(R.id.container), TextView.class, button).performClick();
        Ui.settle();
    }

    /**
     * Null when the chat built no ListView, as the unknown-imid test expects.
     */
    private static ListView messages(Activity chat) {
        return (ListView) find(chat.findViewById(R.id.container), ListView.class, null);
    }

    /**
     * getItemAtPosition reads through the adapter, so every message is listed, including rows not
     * laid out, and each item must be an EMMessage.
     */
    private static List<String> rows(Activity chat) {
        ListView list = messages(chat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((EMMessage) list.getItemAtPosition(i)).getBody());
        }
        return out;
    }

    /**
     * getChildAt counts only rows that are laid out, so row must be on screen; the row index is
     * passed as both position and id.
     */
    private static void tapRow(Activity chat, int row) {
        ListView list = messages(chat);
        list.performItemClick(list.getChildAt(row), row, row);
        Ui.settle();
    }

    @Test
    public void chatWithAnUnknownPeerFetchesItsProfileSendsTextAndBackOpensMain() {
        // The peer is registered with a nickname but never made a friend, so the chat must fetch
        // its profile to fill the contact list and title.
        Session me = as(Session.register(null));
        Session peer = user("小红");
        ChatActivity chat = chat(peer.imid);
        assertEquals("小红", DemoHelper.getInstance().getContactList().get(peer.imid).getNickname());
        assertTrue(Ui.texts(chat.findViewById(R.id.container)).contains("小红"));
        ((EditText) find(chat.findViewById(R.id.container), EditText.class, null)).setText("你好");
        tap(chat, "发送");
        // The first list row shows the sender's imid, a colon and the body.
        assertEquals(me.imid + ": 你好", ((TextView) messages(chat).getChildAt(0)).getText().toString());
        // Signing in as the peer and reading its conversation with me shows that the text went
        // through the IM client, not only into the local list.
        as(peer);
        assertEquals("你好", EMClient.getInstance().chatManager().getConversation(me.imid).getAllMessages().get(0).getBody());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        // Leaving the chat finishes it and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatWithAnUnknownImidStaysEmpty() {
        as(Session.register(null));
        // No account has this imid, so the chat builds no message list and adds no contact entry.
        ChatActivity chat = chat("no-such-user");
        assertNull(messages(chat));
        assertFalse(DemoHelper.getInstance().getContactList().containsKey("no-such-user"));
    }

    @Test
    public void chatSettingsShowThePeerClearHistoryReportAndDeleteFriend() {
        Session me = as(Session.register(null));
        // Made a friend through the request-and-confirm path, so the settings screen treats the
        // peer as a friend and shows the delete button checked below.
        Session peer = ContactsTest.friend(me, "小明");
        ChatActivity chat = chat(peer.imid);
        ((EditText) find(chat.findViewById(R.id.container), EditText.class, null)).setText("在吗");
        tap(chat, "发送");
        tap(chat, "详情");
        ChatSetActivity set = open(chat, ChatSetActivity.class);
        assertEquals("小明", ((TextView) set.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("VIP1", ((TextView) set.findViewById(R.id.tvUserLevel)).getText().toString());
        assertEquals(View.VISIBLE, set.findViewById(R.id.qmBtnDeleteFriend).getVisibility());

        // Clearing history asks for confirmation in a dialog; once it is confirmed, the chat still
        // open underneath shows zero messages.
        set.findViewById(R.id.ll_deleteChatRecord).performClick();
        Ui.dialog().findViewById(R.id.positive).performClick();
        Ui.settle();
        assertEquals(0, messages(chat).getCount());

        // Report opens ReportActivity with the peer's imid as "oid" and type "4"; the intent is
        // only inspected here and never built.
        set.findViewById(R.id.ll_report).performClick();
        Intent report = shadowOf(set).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(peer.imid, report.getStringExtra("oid"));
        assertEquals("4", report.getStringExtra("type"));

        // Deleting the friend finishes both the settings screen and the chat, and removes the peer
        // from the IM contact list and from the server's stored friends.
        set.findViewById(R.id.qmBtnDeleteFriend).performClick();
        Ui.dialog().findViewById(R.id.positive).performClick();
        Ui.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing() && chat.isFinishing());
        assertFalse(DemoHelper.getInstance().getContactList().containsKey(peer.imid));
        assertFalse(Stored.all("friends").contains(peer.imid));
    }

    /** Fills the red packet screen opened from the chat and sends it; normal switches to the normal kind. */
    private static SentMoneyActivity sendPacket(ChatActivity chat, boolean normal, String count, String amount) {
        // Without normal the default lucky kind stays selected, and the typed amount is the
        // packet's total; with normal the type dialog switches kinds and the amount is charged per
        // packet. The activity is returned unclosed so callers can read the shown total or check
        // whether it finished.
        tap(chat, "红包");
        SentMoneyActivity send = open(chat, SentMoneyActivity.class);
        if (normal) {
            send.findViewById(R.id.ll_type).performClick();
            Ui.dialog().findViewById(R.id.tvNormal).performClick();
        }
        ((EditText) send.findViewById(R.id.etNum)).setText(count);
        ((EditText) send.findViewById(R.id.etMoney)).setText(amount);
        send.findViewById(R.id.sentMoney).performClick();
        Ui.settle();
        return send;
    }

    @Test
    public void luckyPacketIsSentSnatchedOnceAndListed() {
        Session me = as(user("老王"));
        Session peer = ContactsTest.friend(me, "小李");
        // Starting from 100, sending 2 lucky packets worth 10 in total leaves 100 - 10 = 90, and
        // the shown total stays 10 rather than count times amount.
        Wallets.give(me.imid, 100);
        ChatActivity chat = chat(peer.imid);
        SentMoneyActivity send = sendPacket(chat, false, "2", "10");
        assertEquals("10", ((TextView) send.findViewById(R.id.tvRealPayMoney)).getText().toString());
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(90, Wallets.balance(me.imid), 0.001);
        assertEquals("[红包]恭喜发财，大吉大利", rows(chat).get(0));
        // The stored packet record names the peer in groupImid even in a one-to-one chat.
        assertTrue(Stored.all("redPackets").contains("\"groupImid\":\"" + peer.imid + "\""));

        // The receiver opens its own chat with the sender, and tapping the packet row opens the
        // detail screen, which claims a share.
        as(peer);
        ChatActivity peerChat = chat(me.imid);
        tapRow(peerChat, 0);
        RedPacketDetailActivity detail = open(peerChat, RedPacketDetailActivity.class);
        assertEquals("老王发出的红包", ((TextView) detail.findViewById(R.id.tvNick)).getText().toString());
        double share = Double.parseDouble(((TextView) detail.findViewById(R.id.tvAmount)).getText().toString());
        // The share is random but strictly between 0 and the 10 total, and the receiver's wallet
        // holds exactly that share.
        assertTrue(share > 0 && share < 10);
        assertEquals(share, Wallets.balance(peer.imid), 0.001);
        RecyclerView got = detail.findViewById(R.id.recyclerView);
        assertEquals(1, got.getAdapter().getItemCount());

        // open consumed the first intent, so this reads the second tap's intent directly: it
        // carries status 2 instead, and the balance does not change, so a packet is claimed only
        // once per user.
        tapRow(peerChat, 0);
        Intent again = shadowOf(peerChat).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("status", 0));
        assertEquals(share, Wallets.balance(peer.imid), 0.001);
    }

    @Test
    public void normalPacketCostsAmountTimesCountAndTooLittleBalanceSendsNothing() {
        Session me = as(Session.register(null));
        Session peer = ContactsTest.friend(me, "小张");
        Wallets.give(me.imid, 20);
        ChatActivity chat = chat(peer.imid);
        tap(chat, "红包");
        SentMoneyActivity send = open(chat, SentMoneyActivity.class);
        // The fresh send screen shows the lucky kind and a total of 0; sending with no amount, or
        // with an amount typed and then cleared, gives the enter-amount toast.
        assertEquals("[发红包, 手气红包, 总金额, 0, 塞钱进红包]", Ui.texts(send.findViewById(android.R.id.content)).toString());
        send.findViewById(R.id.sentMoney).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) send.findViewById(R.id.etMoney)).setText("5");
        ((EditText) send.findViewById(R.id.etMoney)).setText("");
        send.findViewById(R.id.sentMoney).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // In the normal kind the total is amount times count, so 2 x 1.5 shows "3.0"; sendPacket
        // below then opens a new send screen from the chat.
        send.findViewById(R.id.ll_type).performClick();
        Ui.dialog().findViewById(R.id.tvNormal).performClick();
        ((EditText) send.findViewById(R.id.etNum)).setText("2");
        ((EditText) send.findViewById(R.id.etMoney)).setText("1.5");
        assertEquals("3.0", ((TextView) send.findViewById(R.id.tvRealPayMoney)).getText().toString());
        // 3 normal packets of 5 cost 15, shown as "15", and 20 - 15 leaves 5.
        send = sendPacket(chat, true, "3", "5");
        assertEquals("15", ((TextView) send.findViewById(R.id.tvRealPayMoney)).getText().toString());
        assertEquals(5, Wallets.balance(me.imid), 0.001);
        // A lucky total of 6 is more than the remaining 5, so the screen stays open, nothing is
        // charged and no second row appears.
        send = sendPacket(chat, false, "2", "6");
        assertFalse(send.isFinishing());
        assertEquals(5, Wallets.balance(me.imid), 0.001);
        assertEquals(1, rows(chat).size());
    }

    @Test
    public void expiredAndAllTakenPacketsSaySo() {
        Session me = as(Session.register(null));
        Session peer = ContactsTest.friend(me, "小赵");
        Wallets.give(me.imid, 20);
        ChatActivity chat = chat(peer.imid);
        // Two single lucky packets of 1 each; their r_id attributes link each chat row to the
        // server's packet record.
        sendPacket(chat, false, "1", "1");
        sendPacket(chat, false, "1", "1");
        ListView list = messages(chat);
        JsonObject body = new JsonObject();
        body.addProperty("id", ((EMMessage) list.getItemAtPosition(0)).getStringAttribute("r_id", ""));
        // A third, freshly registered user claims the first packet through the API, so its only
        // share is gone before the peer taps it.
        Session.register(null).call("redenvlp/snatch", body);
        // ChatFunds.age makes the second packet expired on the server.
        ChatFunds.age(((EMMessage) list.getItemAtPosition(1)).getStringAttribute("r_id", ""));

        as(peer);
        ChatActivity peerChat = chat(me.imid);
        tapRow(peerChat, 0);
        // The all-taken detail still shows the receiver list, holding the third user's single
        // entry.
        RedPacketDetailActivity taken = open(peerChat, RedPacketDetailActivity.class);
        assertEquals("红包已被抢光", ((TextView) taken.findViewById(R.id.tvStatus)).getText().toString());
        RecyclerView receivers = taken.findViewById(R.id.recyclerView);
        assertTrue(receivers.isShown());
        assertEquals(1, receivers.getAdapter().getItemCount());
        tapRow(peerChat, 1);
        assertEquals("红包已过期", ((TextView) open(peerChat, RedPacketDetailActivity.class).findViewById(R.id.tvStatus)).getText().toString());
        // Neither tap paid the peer anything.
        assertEquals(0, Wallets.balance(peer.imid), 0.001);
    }

    @Test
    public void giftFromTheChatLowersTheBalanceAndTooLittleOffersRecharge() {
        Session me = as(Session.register(null));
        // MainActivity is set up once before the chat opens; its result is not used afterwards.
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle();
        Session peer = user("小美");
        Wallets.give(me.imid, 30);
        ChatActivity chat = chat(peer.imid);
        tap(chat, "礼物");
        Dialog sheet = Ui.dialog();
        // The gift sheet shows the 30 given above with two decimals; the first gift on page 0 is
        // then selected and sent.
        assertEquals("余额：30.00", ((TextView) sheet.findViewById(R.id.tvBalance)).getText().toString());
        RecyclerView page = (RecyclerView) ((ViewPager) sheet.findViewById(R.id.viewPager)).getChildAt(0);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.settle();
        sheet.findViewById(R.id.tvSent).performClick();
        Ui.settle();
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // A successful gift closes the sheet and adds a gift row to the chat.
        assertFalse(sheet.isShowing());
        assertEquals("[礼物]玫瑰", rows(chat).get(0));

        tap(chat, "礼物");
        sheet = Ui.dialog();
        // The balance dropped from 30.00 to 20.00, so the first gift cost 10.
        assertEquals("余额：20.00", ((TextView) sheet.findViewById(R.id.tvBalance)).getText().toString());
        page = (RecyclerView) ((ViewPager) sheet.findViewById(R.id.viewPager)).getChildAt(0);
        // The gift at position 3 is refused at 20.00 with the insufficient-balance toast; the
        // sheet stays open, and its recharge link starts RechargeActivity.
        page.findViewHolderForAdapterPosition(3).itemView.performClick();
        Ui.settle();
        sheet.findViewById(R.id.tvSent).performClick();
        Ui.settle();
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ll_intentRecharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftsArePagedEightAtATime() {
        Session me = as(Session.register(null));
        // Builds ten gifts with ids 1 to 10, names g1 to g10 and price 1, joined by commas from
        // the second on, e.g. {"gid":1,"name":"g1","price":1},{"gid":2,...}.
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            items.append(i > 1 ? "," : "").append("{\"gid\":").append(i).append(",\"name\":\"g").append(i).append("\",\"price\":1}");
        }
        // The list is stored under the GIFTINFO preference in a status/data/items envelope before
        // the chat opens, so the sheet reads these ten gifts.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "GIFTINFO", "{\"status\":\"1\",\"data\":{\"items\":[" + items + "]}}");
        ChatActivity chat = chat(ContactsTest.friend(me, "小周").imid);
        tap(chat, "礼物");
        ViewPager pager = Ui.dialog().findViewById(R.id.viewPager);
        // Eight gifts per page gives ceil(10 / 8) = 2 pages, holding 8 and 2 gifts.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(8, ((RecyclerView) pager.getChildAt(0)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) pager.getChildAt(1)).getAdapter().getItemCount());
        pager.setCurrentItem(1);
        assertEquals(2, ((ViewGroup) Ui.dialog().findViewById(R.id.ll_indicator)).getChildCount());
        // The balance must cover the price of 1, or the send would be refused.
        Wallets.give(me.imid, 10);
        ((RecyclerView) pager.getChildAt(1)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.settle();
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.settle();
        Ui.dialog().findViewById(R.id.tvSent).performClick();
        Ui.settle();
        assertEquals("[礼物]g1", rows(chat).get(0));

        // Checks that GiftsSetsAdapter2 binds names when its data is set after it is attached to a
        // list.
        Items gift = new Items();
        gift.setName("g1");
        GiftsSetsAdapter2 later = new GiftsSetsAdapter2();
        RecyclerView grid = new RecyclerView(chat);
        grid.setLayoutManager(new LinearLayoutManager(chat));
        grid.setAdapter(later);
        later.setNewData(new ArrayList<>(Arrays.asList(gift)));
        // The list has no window, so measuring and laying it out at exactly 300 by 300 makes it
        // create and bind its child views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        assertEquals("g1", ((TextView) grid.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void mapKeepsTheFixWhenTheGeocoderRefusesAndStopsLocatingWhenLeft() {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), TencentMapActivity.class);
        // The geocoder path is set to fail through Faults, and finally clears it so later tests
        // get a working geocoder.
        Faults.fail("ws/geocoder/v1", 200);
        try {
            TencentMapActivity map = Robolectric.buildActivity(TencentMapActivity.class, pick).setup().get();
            Ui.settle();
            map.findViewById(R.id.btn_location_send).performClick();
            // Even without geocoder results, the send button returns the known location name.
            assertEquals("深圳市民中心", shadowOf(map).getResultIntent().getStringExtra("name"));
        } finally {
            Faults.clear();
        }
        // With the location.error property set, an activity taken from resume through destroy must
        // post no toast once it is gone; the property is cleared in finally.
        System.setProperty("location.error", "1");
        try {
            ActivityController<TencentMapActivity> left = Robolectric.buildActivity(TencentMapActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TencentMapActivity.class)).create().start().resume();
            left.pause().stop().destroy();
            // Toasts are reset before settling, so only a toast posted after destroy could fail
            // the null check.
            ShadowToast.reset();
            Ui.settle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("location.error");
        }
    }

    @Test
    public void locationPickedOnTheMapIsSentAndShownAgain() {
        Session me = as(Session.register(null));
        ChatActivity chat = chat(ContactsTest.friend(me, "小孙").imid);
        // Location permission is granted before tapping, so the chat starts the map for a result
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(chat, "位置");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        TencentMapActivity map = Robolectric.buildActivity(TencentMapActivity.class, pick).setup().get();
        Ui.settle();
        map.findViewById(R.id.btn_location_send).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(22.5431, result.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals("深圳市民中心", result.getStringExtra("name"));
        // Feeding the map's result back through receiveResult lets the chat send a location
        // message whose body is the returned address.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, result);
        Ui.settle();
        EMMessage sent = (EMMessage) messages(chat).getItemAtPosition(0);
        assertEquals(EMMessage.Type.LOCATION, sent.getType());
        assertEquals(result.getStringExtra("address"), sent.getBody());

        // Tapping the location row reopens the map with the send button hidden.
        tapRow(chat, 0);
        TencentMapActivity shown = open(chat, TencentMapActivity.class);
        assertEquals(View.GONE, shown.findViewById(R.id.btn_location_send).getVisibility());
    }
}
