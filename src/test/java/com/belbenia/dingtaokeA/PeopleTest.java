/*
 * Robolectric tests for the people screens: the ranking list, a user's profile with gift sending,
 * and the business cooperation form. Each test creates users through Session, opens a screen with
 * the shared helpers from WorldWallTest, and checks the screen against what the same backend calls
 * return. The helpers here fetch full rankings, read a view's text and name the class of the next
 * started activity.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.businessEtiquette.BusinessEtiquetteActivity;
import com.belbenia.dingtaokeA.activity.businessEtiquetteHome.BusinessEtiquetteHomeActivity;
import com.belbenia.dingtaokeA.activity.chat.ChatActivity;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.HisFriendCircleActivity;
import com.belbenia.dingtaokeA.activity.myLikeNew.MyLikeNewActivity;
import com.belbenia.dingtaokeA.activity.userinfodetail.UserInfoDetailActivity;
import com.belbenia.dingtaokeA.activity.worldlist.WorldListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Wallets;

import static com.belbenia.dingtaokeA.WorldWallTest.intent;
import static com.belbenia.dingtaokeA.WorldWallTest.last;
import static com.belbenia.dingtaokeA.WorldWallTest.open;
import static com.belbenia.dingtaokeA.WorldWallTest.publish;
import static com.belbenia.dingtaokeA.WorldWallTest.row;
import static com.belbenia.dingtaokeA.WorldWallTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PeopleTest {

    /**
     * Collects every user of a paged ranking by asking for index 0, 1, 2 and so on until the
     * reported page count is reached. With pages = 3 it makes calls 0, 1 and 2 and returns after
     * the third. It always makes at least one call, so pages of 0 or 1 both give a single page.
     */
    private static JsonArray rank(Session as, String path) {
        JsonArray all = new JsonArray();
        for (int i = 0; ; i++) {
            JsonObject body = new JsonObject();
            body.addProperty("index", i);
            JsonObject data = as.call(path, body).getAsJsonObject("data");
            all.addAll(data.getAsJsonArray("users"));
            if (i + 1 >= data.get("pages").getAsInt()) return all;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // Takes the next activity the given one started; a test that calls this twice in a row
        // reads two different starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rankingsShowHeaderPageOnScrollSwitchTabsAndOpenAUser() {
        // Eleven extra users with nicknames w0 to w10 make the ranking long enough to need more
        // than one page.
        for (int i = 0; i < 11; i++) Session.register("1").update("nick", "w" + i);
        Session me = signedIn("2");
        Activity list = open(WorldListActivity.class, null);
        JsonArray charm = rank(me, "system/charmingRank");
        JsonObject top = charm.get(0).getAsJsonObject();
        // The top user is shown in the header above the list, not as a row.
        assertEquals("#1", text(list, R.id.tvOrder));
        assertEquals(top.get("income").getAsString(), text(list, R.id.tvIncome));
        assertEquals(top.get("nick").getAsString(), text(list, R.id.tvNick));
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // Scrolls charm.size() / 10 + 1 times; for 12 ranked users that is 2 scrolls.
        scrollToEnd(list, charm.size() / 10 + 1);
        assertTrue(rv.getHeight() > 0);
        // One fewer row than ranked users, because the first user is in the header.
        assertEquals(charm.size() - 1, rv.getAdapter().getItemCount());

        list.findViewById(R.id.tvStrength).performClick();
        Ui.settle();
        JsonObject strongest = rank(me, "system/strengthRank").get(0).getAsJsonObject();
        // The strength tab shows the top user's consume value in the same field where the charm
        // tab shows income.
        assertEquals(strongest.get("consume").getAsString(), text(list, R.id.tvIncome));
        assertEquals(strongest.get("nick").getAsString(), text(list, R.id.tvNick));
        list.findViewById(R.id.tvCharming).performClick();
        Ui.settle();
        assertEquals(top.get("nick").getAsString(), text(list, R.id.tvNick));
        // Switching back to charm must reload the list, so the scroll and row count are checked
        // again.
        scrollToEnd(list, charm.size() / 10 + 1);
        assertEquals(charm.size() - 1, rv.getAdapter().getItemCount());
        // Row 0 is the second-ranked user, so the opened profile must carry charm.get(1)'s imid.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearItem).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(charm.get(1).getAsJsonObject().get("imid").getAsString(), open.getStringExtra("imid"));

        // a pull to refresh that fails ends
        SwipeRefreshLayout pull = list.findViewById(R.id.refresh);
        // setRefreshing(true) only shows the spinner and does not notify the listener. The private
        // listener is therefore read by reflection so onRefresh can be run while the next
        // charmingRank call fails.
        pull.setRefreshing(true);
        WorldWallTest.failOnce("system/charmingRank", ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener"))::onRefresh);
        assertFalse(pull.isRefreshing());
    }

    /** Scrolls the list screen's scroll view to its bottom the given number of times, letting each page load. */
    private static void scrollToEnd(Activity list, int times) {
        // Each pass scrolls to the child's height minus the viewport height, the lowest scroll
        // offset. Settling lets the next page load before the following pass.
        NestedScrollView scroll = list.findViewById(R.id.nestedScrollView);
        for (int i = 0; i < times; i++) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
            Ui.settle();
        }
    }

    @Test
    public void profileShowsDetailsAndSendsAGift() {
        Session she = Session.register("1");
        // The phone number is added to the nickname so the shown name can be matched exactly.
        she.update("nick", "Lily" + she.phone);
        // One published post makes the circle count read "1".
        publish(she, "hi");
        JsonObject cover = new JsonObject();
        cover.addProperty("cover", "http://127.0.0.1:1/c.png");
        cover.addProperty("video", "http://127.0.0.1:1/v.mp4");
        she.call("user/setCover", cover);
        Session me = signedIn("2");
        // Gives the viewer 100; the gift later costs 10, which leaves 90 on one side and 10 of
        // income on the other.
        Wallets.give(me.imid, 100);
        Activity profile = open(UserInfoDetailActivity.class, intent(UserInfoDetailActivity.class).putExtra("imid", she.imid));
        assertEquals("Lily" + she.phone, text(profile, R.id.tvUserName));
        assertEquals("1", text(profile, R.id.tvCircleCount));
        assertEquals("女", text(profile, R.id.tvSex));
        // The cover call set a video, so the player view has to be visible.
        assertTrue(profile.findViewById(R.id.myVideoPlayer).isShown());

        profile.findViewById(R.id.ll_circle).performClick();
        Intent circle = shadowOf(profile).getNextStartedActivity();
        assertEquals(HisFriendCircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(she.imid, circle.getStringExtra("imid"));
        profile.findViewById(R.id.ll_like).performClick();
        assertEquals(MyLikeNewActivity.class.getName(), started(profile));

        profile.findViewById(R.id.btAddFriend).performClick();
        Ui.settle();
        Dialog sheet = Ui.dialog();
        // Sending before a gift is picked must only show a toast and move no money.
        sheet.findViewById(R.id.tvSent).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // The gift grid is the ViewPager's first page.
        RecyclerView gifts = (RecyclerView) ((ViewPager) sheet.findViewById(R.id.viewPager)).getChildAt(0);
        row(gifts, 0).performClick();
        Ui.settle();
        sheet.findViewById(R.id.tvSent).performClick();
        Ui.settle();
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(90.0, Double.parseDouble(Wallets.field(me.imid, "amount")), 0.001);
        assertEquals(10.0, Double.parseDouble(Wallets.field(she.imid, "income")), 0.001);

        // The same button opens the sheet again; this time its customer-service entry must open a
        // chat.
        profile.findViewById(R.id.btAddFriend).performClick();
        Ui.dialog().findViewById(R.id.tvKeFu).performClick();
        assertEquals(ChatActivity.class.getName(), started(profile));

        // one's own profile, with a video and no cover, and a profile opened without a user
        JsonObject video = new JsonObject();
        video.addProperty("video", "http://127.0.0.1:1/own.mp4");
        me.call("user/setCover", video);
        // The helper is created before the own profile opens, so it is in place when the screen
        // loads the video URL.
        ProfileTest.UnreadableVideo unreadable = new ProfileTest.UnreadableVideo("http://127.0.0.1:1/own.mp4");
        Activity own = open(UserInfoDetailActivity.class, intent(UserInfoDetailActivity.class).putExtra("imid", me.imid));
        assertTrue(unreadable.readOffTheMainThread());
        // The add-friend button is hidden on one's own profile and also when no imid is passed.
        assertFalse(own.findViewById(R.id.btAddFriend).isShown());
        assertFalse(open(UserInfoDetailActivity.class, intent(UserInfoDetailActivity.class)).findViewById(R.id.btAddFriend).isShown());
    }

    @Test
    public void businessFormNeedsNameAndPhoneAndIsStored() {
        Session me = signedIn("1");
        Activity home = open(BusinessEtiquetteHomeActivity.class, null);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Two grid entries, each of which must have loaded an image.
        assertEquals(2, grid.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imageView)).getDrawable());
        home.findViewById(R.id.tvCommit).performClick();
        Intent toForm = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessEtiquetteActivity.class.getName(), toForm.getComponent().getClassName());
        Activity form = open(BusinessEtiquetteActivity.class, toForm);
        // The checks run in order: the name first, then the phone. Each empty field stops the
        // submit with its own toast.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etName)).setText("Wang");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.etDesc)).setText("a party venue");
        form.findViewById(R.id.btn_commit).performClick();
        // After a valid submit the form finishes, and the stored cooperation record holds the
        // sender's imid and the three typed values.
        Ui.settle();
        assertTrue(form.isFinishing());
        JsonObject last = last("cooperations");
        assertEquals(me.imid, last.get("from").getAsString());
        assertEquals("Wang", last.get("name").getAsString());
        assertEquals("13800000000", last.get("mobile").getAsString());
        assertEquals("a party venue", last.get("desc").getAsString());
    }
}
