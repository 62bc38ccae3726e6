/*
 * Gives other test classes static helpers that set up accounts and friendships on the backend, and
 * tests the contacts tab of MainActivity and the request list of NewFriendsMsgActivity2. A friend
 * request is a gift of gift id 1 to the target, and friend turns one into a friendship by
 * confirming it from the target's session, so both sides are stored as friends. switchTo makes a
 * session the app's signed-in user, and ChatTest builds its login on top of it. Tests read the
 * list through the adapter's data as pinyin:nick pairs, and the server side through Stored and the
 * friend list call.
 */
package com.belbenia.dingtaokeA;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.newFriendsMsg.NewFriendsMsgActivity2;
import com.belbenia.dingtaokeA.bean.Friends;
import com.belbenia.dingtaokeA.db.DemoDBManager;
import com.belbenia.dingtaokeA.fragment.contractList.adapter.ContractListAdapter;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Wallets;
import backend.Stored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab and friend requests, through MainActivity and NewFriendsMsgActivity2. */
@RunWith(AppTestRunner.class)
public class ContactsTest {

    /** Signs a fresh user in as the login screens do (stored sign-in, contact store switched). */
    static Session signIn() {
        // A fresh account made the app's current user.
        return switchTo(Session.register(null));
    }

    /**
     * Signs s in, closes the contact database and sets s as DemoHelper's current user, so later
     * contact reads in the app belong to s.
     */
    static Session switchTo(Session s) {
        s.signIn();
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(s.imid);
        return s;
    }

    /** A fresh user named nick whose gift to "to" is a friend request to it. */
    static Session asker(Session to, String nick) {
        Session s = Session.register(null);
        s.update("nick", nick);
        // The asker is given 10 before the gift call, so it can pay for the gift that carries the
        // request.
        Wallets.give(s.imid, 10);
        JsonObject body = new JsonObject();
        body.addProperty("imid", to.imid);
        body.addProperty("giftID", 1);
        s.call("friend/gift", body);
        return s;
    }

    /**
     * Confirming with status 1 is sent from me's session, so both become friends; the current app
     * user is not changed.
     */
    static Session friend(Session me, String nick) {
        Session s = asker(me, nick);
        JsonObject body = new JsonObject();
        body.addProperty("imid", s.imid);
        body.addProperty("status", 1);
        me.call("friend/confirm", body);
        return s;
    }

    /**
     * Set by contactsTab, so tests can reach the badge, popups and started intents of the activity
     * that shows the list.
     */
    private MainActivity main;

    /**
     * Each call builds a new MainActivity and switches to the contact tab; findViewById returns
     * the first view with that id in the whole activity.
     */
    private RecyclerView contactsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle();
        main.findViewById(R.id.tvTabContact).performClick();
        Ui.settle();
        return main.findViewById(R.id.recyclerView);
    }

    /**
     * Each entry is pinyin letter, colon, nickname, e.g. "A:Anna" and "客服:客服" for the staff row.
     */
    private static List<String> nicks(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Friends f : ((ContractListAdapter) list.getAdapter()).getData()) {
            out.add(f.getPinyin() + ":" + f.getNick());
        }
        return out;
    }

    @Test
    public void contactsShowStaffFirstThenFriendsByLetterAndTheRequestBadge() {
        Session me = signIn();
        friend(me, "张伟");
        friend(me, "8号");
        friend(me, "Anna");
        friend(me, "白云");
        asker(me, "路人");
        RecyclerView list = contactsTab();
        // Staff always comes first, friends follow in letter order, and a nickname starting with a
        // digit goes under "#" at the end.
        assertEquals(Arrays.asList("客服:客服", "A:Anna", "B:白云", "Z:张伟", "#:8号"), nicks(list));
        // The one request that is still open shows as 1 on the badge and on the contact count.
        TextView badge = main.findViewById(R.id.qmBtnUnreadCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvContactCount)).getText().toString());
    }

    @Test
    public void sideLetterBarJumpsToTheLettersFirstFriend() {
        Session me = signIn();
        for (String nick : new String[]{"阿明", "白杨", "陈晨", "丁一", "鄂尔", "方舟", "高山", "何平", "金星", "孔雀", "李雷", "马丁", "牛顿", "欧阳"}) {
            friend(me, nick);
        }
        RecyclerView list = contactsTab();
        // y falls in the middle of slot 13: for a bar 600 high, 600 x 13.5 / 15 = 540, inside slot
        // 13's 520 to 560.
        View bar = main.findViewById(R.id.side_letter_bar);
        // letters shown: 客服, A, B, C, D, E, F, G, H, J, K, L, M, N, O (15 slots); "N" is slot 13
        float y = bar.getHeight() * 13.5f / 15;
        long t = SystemClock.uptimeMillis();
        // A single DOWN with no UP is enough for the bar to show the letter overlay and scroll.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        Ui.settle();
        assertEquals("N", ((TextView) main.findViewById(R.id.tv_letter_overlay)).getText().toString());
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        // Staff sits at 0 and the 14 friends fill 1 to 14, so N's friend is at position 13; first
        // > 0 shows that the list scrolled.
        assertTrue(first > 0 && 13 >= first && 13 <= last);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void pressLong(View v) {
        // The main looper is idled for the long-press timeout plus 200 ms while the finger is
        // down, so the long-press callback runs before the UP with the same down time arrives.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressDeleteRemovesTheFriendOnTheServerAndInTheList() {
        Session me = signIn();
        Session anna = friend(me, "Anna");
        friend(me, "白云");
        RecyclerView list = contactsTab();
        // The staff row gets a plain long click and opens no popup; this relies on no popup having
        // been shown earlier in the test.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertNull("staff cannot be deleted", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The Anna row gets a real touch sequence, so the test also checks that the lifted finger
        // does not open a chat.
        pressLong(list.findViewHolderForAdapterPosition(1).itemView);
        assertNull("a long press opens no chat", shadowOf(main).getNextStartedActivity());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvDeleteFriend).performClick();
        Ui.settle();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("客服:客服", "B:白云"), nicks(list));
        // Deleting from the popup removes Anna from the list and from the server's stored friends.
        assertFalse(Stored.all("friends").contains(anna.imid));
    }

    @Test
    public void acceptingARequestMakesBothFriendsAndReloadsContacts() {
        Session me = signIn();
        Session anna = asker(me, "Anna");
        Session bob = asker(me, "Bob");
        RecyclerView contacts = contactsTab();
        main.findViewById(R.id.ll_friendsApply).performClick();
        assertEquals(NewFriendsMsgActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Built directly with Robolectric's default intent, since the intent checked above carries
        // nothing the screen needs.
        NewFriendsMsgActivity2 requests = Robolectric.buildActivity(NewFriendsMsgActivity2.class).setup().get();
        Ui.settle();
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Accepting the first request, Anna's since she asked first, leaves one, and declining
        // Bob's empties the list; the contacts list of the still-open MainActivity then shows
        // Anna.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qmBtnPass).performClick();
        Ui.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qmBtnUnPass).performClick();
        Ui.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("客服:客服", "A:Anna"), nicks(contacts));
        assertTrue(DemoHelper.getInstance().getContactList().containsKey(anna.imid));
        // Acceptance is stored on both sides: Anna's friend list names me, while Bob's, after the
        // decline, does not.
        assertTrue(anna.call("friend/list1", new JsonObject()).toString().contains(me.imid));
        assertFalse(bob.call("friend/list1", new JsonObject()).toString().contains(me.imid));
    }
}
