/*
 * Drives the app's main screen under Robolectric against the test backend, covering tab switching,
 * the home tab, the video feed and the find tab. Each test builds server data through Session
 * calls, signs one user in, and only then calls start, so the screen's first requests see the
 * finished data. The static helpers body, next and start are also used by the other screen tests.
 * The one fault set here through Faults is undone in a finally block, so a failed assertion does
 * not leave the backend answering with errors.
 */
package com.belbenia.dingtaokeA;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.BusinessEtiquetteHomeActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.partyNew.PartyNewActivity;
import com.belbenia.dingtaokeA.activity.partypublish.PartyPublishActivity;
import com.belbenia.dingtaokeA.activity.worldlist.WorldListActivity;
import com.belbenia.dingtaokeA.activity.worldwall.WorldWallActivity;
import com.belbenia.dingtaokeA.bean.Covers;
import com.belbenia.dingtaokeA.fragment.contractList.ContractListFragment;
import com.belbenia.dingtaokeA.fragment.find.FindFragment;
import com.belbenia.dingtaokeA.fragment.home.HomeFragment;
import com.belbenia.dingtaokeA.fragment.homevideo.HomeVideoFragment;
import com.belbenia.dingtaokeA.fragment.mine.MineFragment;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.utils.DemoHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.like.LikeButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Faults;
import backend.Wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the home tab, the video feed and the find tab. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    /**
     * Builds a JSON object from alternating keys and values: body("amount", "6") gives
     * {"amount":"6"}, and body() gives an empty object. Every value is added as a string. An odd
     * number of arguments makes kv[i + 1] run past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    static JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /**
     * Reads what the app saved in its preferences, so tests can check what the main screen stored
     * after its first requests.
     */
    static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** from pays for diamonds and sends to a rose, which asks to: for friendship. */
    private static void giftRose(Session from, Session to) {
        from.call("wallet/createAliOrder", body("amount", "6"));
        Wallets.payOrders(from.imid);
        from.call("friend/gift", body("imid", to.imid, "giftID", "1"));
    }

    /** Starts the main screen as sign-in leaves it and lays it out after the first answers. */
    static MainActivity start() {
        // setup() runs create, start and resume. Ui.settle lets the first requests answer, and
        // idling the main looper for 100 ms also runs callbacks posted with a short delay, so
        // assertions see the laid-out screen.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    static Intent next(MainActivity a) {
        // Returns and removes the next intent the activity started, so consecutive calls each see
        // a different start; it is null once none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Session withCover(String cover, String video) {
        // Registers a fresh user and gives it a cover. The video field is sent only when it is not
        // null, so withCover(url, null) makes a picture-only cover.
        Session s = Session.register("1");
        s.call("user/setCover", video == null ? body("cover", cover) : body("cover", cover, "video", video));
        return s;
    }

    @Test
    public void mainScreenLoadsProfileGiftsContactsBadgesAndSwitchesTabs() {
        // The server state for the badges: friend gifts and is confirmed with status 1, stranger
        // gifts without a confirmation, and one more user applies to a party me published. Each
        // badge below is expected to read 1 from this setup.
        Session me = Session.register("2");
        Session friend = Session.register("1");
        giftRose(friend, me);
        me.call("friend/confirm", body("imid", friend.imid, "status", "1"));
        Session stranger = Session.register("1");
        giftRose(stranger, me);
        me.call("party/publish", body("subject", "s", "start_time", "2099-01-01 20:00:00", "merchant", "m", "award", "0", "members", "2"));
        // Takes the id of the first party that party/all returns for me. The party was just
        // published, so the test expects it at index 0.
        String party = me.call("party/all", body()).getAsJsonObject("data").getAsJsonArray("parties").get(0).getAsJsonObject().get("id").getAsString();
        Session.register("1").call("party/apply", body("id", party));
        // me signs in after all the setup calls, so the main screen starts as me and not as the
        // last user registered.
        me.signIn();

        MainActivity a = start();
        String nick = me.call("user/profile", body()).getAsJsonObject("data").get("nick").getAsString();
        assertTrue(pref("USER_INFO").contains(nick));
        assertTrue(pref("GIFTINFO").contains("玫瑰"));
        assertEquals("kefu001", pref("KEFUIMID"));
        // The confirmed friend is expected in the contact list and the unconfirmed stranger is
        // not.
        assertTrue(DemoHelper.getInstance().getContactList().containsKey(friend.imid));
        assertFalse(DemoHelper.getInstance().getContactList().containsKey(stranger.imid));
        TextView contacts = a.findViewById(R.id.tvContactCount);
        TextView mine = a.findViewById(R.id.tvMineCount);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals("1", contacts.getText().toString());
        assertEquals("1", mine.getText().toString());

        // tabs and shown are matched by index. Home is last, so the screen ends on the tab it
        // started on.
        int[] tabs = {R.id.tvTabVideo, R.id.tvTabFind, R.id.tvTabContact, R.id.tvTabMine, R.id.tvTabHome};
        Class<?>[] shown = {HomeVideoFragment.class, FindFragment.class, ContractListFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            Ui.settle();
            // Only fragments whose view exists are checked. Each must be visible exactly when its
            // class matches the tab just tapped, and the assertion message names the fragment.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) assertEquals(f.getClass().getSimpleName(), f.getClass() == shown[i], f.isVisible());
            }
        }
    }

    @Test
    public void homeShowsBannerIconsHeaderAndPagesCoversOnScroll() {
        Session me = Session.register("2");
        // me's own sign must be the one shown even though other signed in and started the screen
        // first, so start runs twice, once for each user.
        me.update("sign", "今天也要开心");
        me.call("user/uploc", body("lat", "31.111", "lng", "121.222"));
        Session oldest = withCover("http://x/first.jpg", null);
        oldest.call("user/uploc", body("lat", "31.111", "lng", "121.222"));
        // Ten more covers are made after oldest, eleven in all. The first page holds 10 and leaves
        // oldest out, and the test expects oldest at index 10 once the next page loads.
        for (int i = 0; i < 10; i++) withCover("http://x/c" + i + ".jpg", null);
        Session other = Session.register("1");
        other.update("sign", "别人的签名");
        other.signIn();
        start();
        me.signIn();
        MainActivity a = start();

        assertTrue(Ui.texts(a.findViewById(R.id.flContainer)).contains("今天也要开心"));
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.ivBanner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
        RecyclerView icons = a.findViewById(R.id.rvManage);
        assertEquals(2, icons.getAdapter().getItemCount());
        assertTrue(Ui.texts(icons).contains("世界墙"));
        for (int i = 0; i < 2; i++) assertNotNull(((ImageView) icons.getChildAt(i).findViewById(R.id.ivFunction)).getDrawable());

        RecyclerView list = a.findViewById(R.id.rv_content);
        BaseQuickAdapter covers = (BaseQuickAdapter) list.getAdapter();
        assertEquals(10, covers.getData().size());
        NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
        // Scrolling to the content height minus the viewport height reaches the bottom, which is
        // what makes the list ask for its next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        Ui.settle();
        assertTrue(covers.getData().size() > 10);
        assertEquals(oldest.imid, ((Covers) covers.getData().get(10)).getImid());

        // oldest shares me's location (31.111, 121.222), so after the switch to nearby the test
        // expects it first.
        a.findViewById(R.id.llNearby).performClick();
        Ui.settle();
        assertEquals(oldest.imid, ((Covers) covers.getData().get(0)).getImid());

        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        try {
            // Codes 500 and 200 are both tried, so an error status and a refused answer sent with
            // code 200 must each end the refresh spinner.
            for (int code : new int[]{500, 200}) {
                Faults.fail("system/ucovers", code);
                // The spinner is turned on first, so isRefreshing returning false proves the
                // screen turned it off. The listener is read from the private mListener field
                // because SwipeRefreshLayout gives no public way to fire it.
                refresh.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
                Ui.settle();
                assertFalse(refresh.isRefreshing());
            }
        } finally {
            Faults.clear();
        }
    }

    @Test
    public void videoFeedLikesReportsGiftsAndInvites() {
        // The owner's cover carries a video, so it goes into the video feed. It is the only cover
        // made, so it is expected at position 0.
        Session owner = withCover("http://x/v.jpg", "http://x/v.mp4");
        Session me = Session.register("2").signIn();
        MainActivity a = start();
        a.findViewById(R.id.tvTabVideo).performClick();
        Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView feed = a.findViewById(R.id.rv_page2);
        Covers first = (Covers) ((BaseQuickAdapter) feed.getAdapter()).getData().get(0);
        assertEquals(owner.imid, first.getImid());
        View row = feed.findViewHolderForAdapterPosition(0).itemView;

        row.findViewById(R.id.star_button).performClick();
        Ui.settle();
        // A like is checked twice: on the server through the owner's praises count, and on the
        // row's own counter.
        assertEquals("1", owner.call("user/profile", body()).getAsJsonObject("data").get("praises").getAsString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvPraises)).getText().toString());
        me.call("circle/praiseCover", body("cover_id", first.getCid(), "status", "1"));   // unliked elsewhere
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The view holder is looked up again after the refresh, since the earlier row view may
        // have been rebound. The like button must follow the server's unliked state.
        row = feed.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(((LikeButton) row.findViewById(R.id.star_button)).isLiked());
        // Two taps after the refresh show the like toggles on the server: praises go from 0 to 1
        // and back to 0.
        row.findViewById(R.id.star_button).performClick();
        Ui.settle();
        assertEquals("1", owner.call("user/profile", body()).getAsJsonObject("data").get("praises").getAsString());
        row.findViewById(R.id.star_button).performClick();
        Ui.settle();
        assertEquals("0", owner.call("user/profile", body()).getAsJsonObject("data").get("praises").getAsString());

        // A long press on the avatar opens a dialog. Its report entry must start ReportActivity
        // with the cover id as oid and the owner's imid.
        row.findViewById(R.id.ivAvatar).performLongClick();
        Ui.dialog().findViewById(R.id.tvReport).performClick();
        Intent report = next(a);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(first.getCid(), report.getStringExtra("oid"));
        assertEquals(owner.imid, report.getStringExtra("imid"));

        // The gift entry opens a dialog listing the rose gift. The dialog is dismissed so the
        // steps after it find no dialog open.
        row.findViewById(R.id.ll_sendGifts).performClick();
        Ui.settle();
        assertNotNull(Ui.dialog());
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("玫瑰"));
        Ui.dialog().dismiss();

        // The invitation entry opens the party form aimed at the cover's owner through the imid
        // extra.
        row.findViewById(R.id.ll_invitation).performClick();
        Intent invite = next(a);
        assertEquals(PartyPublishActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(owner.imid, invite.getStringExtra("imid"));

        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // With a single cover on the server, loading more is expected to end with the no-more
        // toast.
        Ui.settle();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findRowsOpenTheirScreens() {
        // rows and opened are matched by index, and two rows open the same list screen. Each click
        // is checked with next, so a row that starts nothing fails on the null intent.
        Session.register("1").signIn();
        MainActivity a = start();
        a.findViewById(R.id.tvTabFind).performClick();
        Ui.settle();
        int[] rows = {R.id.llFriendCircle, R.id.llParty, R.id.llWorldList, R.id.ll_charmTop, R.id.ll_business};
        Class<?>[] opened = {WorldWallActivity.class, PartyNewActivity.class, WorldListActivity.class, WorldListActivity.class, BusinessEtiquetteHomeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(opened[i].getName(), next(a).getComponent().getClassName());
        }
    }
}
