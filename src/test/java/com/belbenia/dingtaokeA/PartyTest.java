/*
 * Exercises parties and activities: paged party lists, the party detail screen with applying,
 * choosing and checking in, the publish and invite forms, and the activity tabs. Helpers set up
 * server state through Session calls (publishing, applying, inviting, appointing); screens are
 * then built directly with Robolectric from hand-made intents or from the intent another screen
 * started. Multi-screen flows are joined by building the target from the captured intent and
 * handing its result code back with receiveResult, as the system would. Location and fault
 * settings are made just before a tap and cleared in finally blocks, so later taps and tests do
 * not inherit them.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.active.ActiveActivity;
import com.belbenia.dingtaokeA.activity.activeDetails.ActiveDetailActivity;
import com.belbenia.dingtaokeA.activity.editinfo.EditInfoActivity;
import com.belbenia.dingtaokeA.activity.invitation.ApplyInviteActivity;
import com.belbenia.dingtaokeA.activity.partyNew.PartyNewActivity;
import com.belbenia.dingtaokeA.activity.partyinfo.PartyInfoActivity;
import com.belbenia.dingtaokeA.activity.partypublish.PartyPublishActivity;
import com.belbenia.dingtaokeA.activity.selectReward.SelectRewardActivity;
import com.belbenia.dingtaokeA.activity.selectadress.SelectAddressActivity;
import com.belbenia.dingtaokeA.activity.selparty.SelPartyActivity;
import com.belbenia.dingtaokeA.fragment.active.MyActiveFragment;
import com.belbenia.dingtaokeA.fragment.partyList.PartyListFragment;
import com.belbenia.dingtaokeA.widget.CustomTimePicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import backend.Faults;
import backend.Wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parties and activities: lists, detail, invitations, publishing, answers and check-ins. */
@RunWith(AppTestRunner.class)
public class PartyTest {

    /** A host with diamonds enough to pay a party's reward. */
    private static Session host() {
        // Wallets.give credits the new user with 1000 before any party is published.
        Session s = Session.register("1");
        Wallets.give(s.imid, 1000);
        return s;
    }

    /** Publishes an open party at the Shenzhen civic centre as the host does, and returns its id. */
    private static String publish(Session host, String subject) {
        // The party is set far in the future with reward "1" and room for two. The status "1"
        // check makes the test fail here, not later, if publishing is refused.
        JsonObject b = new JsonObject();
        b.addProperty("subject", subject);
        b.addProperty("start_time", "2099-01-01 20:00:00");
        b.addProperty("merchant", "深圳市民中心");
        b.addProperty("location", "广东省深圳市福田区福中三路");
        b.addProperty("lat", "22.5431");
        b.addProperty("lng", "114.0579");
        b.addProperty("award", "1");
        b.addProperty("members", "2");
        assertEquals("1", host.call("party/publish", b).get("status").getAsString());
        // Returns the first party of the host's own list, so callers rely on the party just
        // published being listed first.
        return firstOfMine(host);
    }

    private static String firstOfMine(Session s) {
        JsonObject q = new JsonObject();
        // Tag "1" is the value the second list tab uses; "0" is the all-parties tab, as the
        // fragment arguments in partyListsInTwoTabsArePaged show.
        q.addProperty("tag", "1");
        q.addProperty("index", 0);
        return s.call("party/all", q).getAsJsonObject("data").getAsJsonArray("parties").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static Intent intent(Class<?> screen) {
        // An explicit intent for the given screen, built on the application context; callers add
        // the extras.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The user's activities in one status, as the list tabs ask for them. */
    private static JsonArray activities(Session s, int status) {
        // status is sent as a number. The tests read status 0 for a new appointment and status 3
        // after one is cancelled.
        JsonObject q = new JsonObject();
        q.addProperty("status", status);
        return s.call("actvy/myActivities", q).getAsJsonObject("data").getAsJsonArray("activities");
    }

    private static PartyInfoActivity detail(String id) {
        // The party is named by the id extra, and settling lets the detail request answer before
        // the caller asserts.
        PartyInfoActivity a = Robolectric.buildActivity(PartyInfoActivity.class,
                intent(PartyInfoActivity.class).putExtra("id", id)).setup().get();
        Ui.settle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in and keeps the profile under "USER_INFO" as MainActivity does on start. */
    private static void signInThroughMain(Session s) {
        s.signIn();
        // The profile's data object is stored as its JSON text, so screens that read USER_INFO see
        // the same user the session signed in as.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "USER_INFO",
                s.call("user/profile", new JsonObject()).get("data").toString());
    }

    /** The video check state as the mine tab stores it ("1" certified). */
    private static void videoCert(String state) {
        // applyingNeedsVideoCertification uses "3" to take the uncertified path.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "isVideo_cert", state);
    }

    @Test
    public void partyListsInTwoTabsArePaged() {
        // Eleven parties make one full page of 10 plus one on the next page.
        Session host = host().signIn();
        for (int i = 0; i < 11; i++) {
            publish(host, "分页聚会" + i);
        }
        // Position 1 is passed, and both tabs are made. The fragments are told apart by their tag
        // argument: "0" is all parties, anything else is taken as the host's own list.
        PartyNewActivity a = Robolectric.buildActivity(PartyNewActivity.class,
                intent(PartyNewActivity.class).putExtra("position", 1)).setup().get();
        Ui.settle();
        View all = null, mine = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof PartyListFragment)) continue;
            if ("0".equals(f.getArguments().getString("tag"))) all = f.getView(); else mine = f.getView();
        }
        RecyclerView rv = mine.findViewById(R.id.rv_content);
        // Loading more takes 10 to 11. The eleventh shows as its subject plus the member limit:
        // "分页聚会10" with members "2" becomes "分页聚会10(限2人)".
        assertEquals(10, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) mine.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Ui.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
        assertTrue(Ui.texts(rv).contains("分页聚会10(限2人)"));
        SmartRefreshLayout more = mine.findViewById(R.id.smartRefreshLayout);
        // With party/all refused under code 200, loading more is tried twice. The first refused
        // page must finish its load so that the second call can start another.
        Faults.fail("party/all", 200);
        try {
            assertTrue(more.autoLoadMore());
            Ui.settle();
            assertTrue("a refused page ends the loading", more.autoLoadMore());
            Ui.settle();
        } finally {
            Faults.clear();
        }
        // The all-parties tab loads on its own, showing the first 10 with the open-for-sign-up
        // label.
        RecyclerView open = all.findViewById(R.id.rv_content);
        assertEquals(10, open.getAdapter().getItemCount());
        assertTrue(Ui.texts(open).contains("报名中"));
    }

    /** Taps the party's check-in with one location setting in force. */
    private static void checkInWith(PartyInfoActivity a, String setting, String value) {
        // A system property steers location for this one tap. It is cleared in finally so the next
        // tap runs without it.
        System.setProperty(setting, value);
        try {
            a.findViewById(R.id.tvApply).performClick();
            Ui.settle();
        } finally {
            System.clearProperty(setting);
        }
    }

    @Test
    public void applyHostChoosesThenCheckInOnlyNearThePlace() {
        Session host = host();
        String id = publish(host, "打卡聚会");
        Session guest = Session.register("2").signIn();
        // State "1" lets the application go through without the certification dialog.
        videoCert("1");
        PartyInfoActivity a = detail(id);
        assertEquals("报名参加", text(a, R.id.tvApply));
        a.findViewById(R.id.tvApply).performClick();
        Ui.settle();
        assertEquals("已报名", text(a, R.id.tvApply));

        // The host opens the same party. The select row starts SelPartyActivity, which is built
        // from that very intent so it carries the party's id.
        host.signIn();
        PartyInfoActivity h = detail(id);
        h.findViewById(R.id.llSel).performClick();
        Intent sel = shadowOf(h).getNextStartedActivity();
        assertEquals(SelPartyActivity.class.getName(), sel.getComponent().getClassName());
        SelPartyActivity s = Robolectric.buildActivity(SelPartyActivity.class, sel).setup().get();
        Ui.settle();
        RecyclerView rv = s.findViewById(R.id.rv_content);
        // The first applicant is picked and the invitation sent. The picker finishes with result
        // code 666, which is handed back to the detail screen so it reloads and shows one chosen
        // person.
        rv.getChildAt(0).findViewById(R.id.tvInvite).performClick();
        s.findViewById(R.id.tvSendInvite).performClick();
        Ui.settle();
        assertTrue(s.isFinishing());
        assertEquals(666, shadowOf(s).getResultCode());
        shadowOf(h).receiveResult(sel, 666, null);
        Ui.settle();
        assertTrue(Ui.texts(h.findViewById(R.id.recyclerView)).size() > 0);
        assertTrue(text(h, R.id.tvAsigned).contains("已选1人"));

        // The guest, now chosen, sees the check-in label instead of the apply label.
        guest.signIn();
        a = detail(id);
        assertEquals("聚会地点打卡", text(a, R.id.tvApply));
        // A second detail screen taps check-in and is destroyed before its work settles.
        // ShadowToast.reset clears older toasts, so a toast after settling could only come from
        // the closed screen, and none is expected.
        ActivityController<PartyInfoActivity> left = Robolectric.buildActivity(PartyInfoActivity.class,
                intent(PartyInfoActivity.class).putExtra("id", id)).setup();
        Ui.settle();
        left.get().findViewById(R.id.tvApply).performClick();
        left.pause().stop().destroy();
        ShadowToast.reset();
        Ui.settle();
        assertNull("a closed screen does not check in", ShadowToast.getTextOfLatestToast());
        // Three check-ins in turn: a location failure, a latitude of 39.903 far from the party's
        // 22.5431, and one with no setting. The first two keep the label; the third marks the
        // party checked in and shows its place.
        checkInWith(a, "location.error", "1");
        assertEquals("定位失败,请开启位置信息", ShadowToast.getTextOfLatestToast());
        assertEquals("聚会地点打卡", text(a, R.id.tvApply));
        checkInWith(a, "location.lat", "39.903");
        assertEquals("不在聚会地点附近，无法打卡", ShadowToast.getTextOfLatestToast());
        assertEquals("聚会地点打卡", text(a, R.id.tvApply));
        a.findViewById(R.id.tvApply).performClick();
        Ui.settle();
        assertEquals("已打卡", text(a, R.id.tvApply));
        assertEquals("深圳市民中心", text(a, R.id.tvClockInAddress));
    }

    @Test
    public void applyingNeedsVideoCertification() {
        String id = publish(host(), "认证聚会");
        Session.register("2").signIn();
        // With state "3" the tap brings up a dialog and the label stays at apply, so no
        // application was made.
        videoCert("3");
        PartyInfoActivity a = detail(id);
        a.findViewById(R.id.tvApply).performClick();
        Ui.settle();
        assertNotNull(Ui.dialog());
        assertEquals("报名参加", text(a, R.id.tvApply));
    }

    /** The host's own pick list of a party, opened as the detail screen opens it. */
    private static SelPartyActivity invitePicker(Session host, String id) {
        host.signIn();
        SelPartyActivity s = Robolectric.buildActivity(SelPartyActivity.class,
                intent(SelPartyActivity.class).putExtra("pid", id)).setup().get();
        Ui.settle();
        return s;
    }

    @Test
    public void inviteWithNobodyPickedIsRefused() {
        Session host = host();
        String id = publish(host, "无人聚会");
        // The guest applies through the API so the picker has a row, but nobody is picked before
        // sending.
        Session guest = Session.register("2");
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        guest.call("party/apply", b);
        SelPartyActivity s = invitePicker(host, id);
        s.findViewById(R.id.tvSendInvite).performClick();
        Ui.settle();
        assertEquals("请选择参加的人", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void callAndNavigateWithoutMapAppsOpensTheStore() {
        String id = publish(host(), "导航聚会");
        Session.register("2").signIn();
        PartyInfoActivity a = detail(id);
        // The phone icon answers with a toast. The location opens a dialog of map apps; choosing
        // one that is not installed toasts, starts a store intent for that app and closes the
        // dialog.
        a.findViewById(R.id.iv_callPhone).performClick();
        assertEquals("拨打电话", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tvLocation).performClick();
        Ui.dialog().findViewById(R.id.tvBaiDu).performClick();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(a).getNextStartedActivity().getDataString());
        assertNull(Ui.dialog());
    }

    @Test
    public void hostAvatarTappedWithoutADetailOpensNothing() {
        String id = publish(host(), "未载聚会");
        signInThroughMain(Session.register("2"));
        // party/get is refused with code 200, so the detail screen holds no party and an avatar
        // tap must start nothing.
        Faults.fail("party/get", 200);
        try {
            PartyInfoActivity a = detail(id);
            a.findViewById(R.id.ivAvatar).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            Faults.clear();
        }
    }

    @Test
    public void aRowScrolledInAfterAPickedOneCanBePicked() {
        Session host = host();
        String id = publish(host, "多人聚会");
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        // Ten guests apply, but only the first is put in users with status "1" and sent through
        // party/invite, so one row starts picked with its button disabled.
        JsonArray users = new JsonArray();
        for (int i = 0; i < 10; i++) {
            Session guest = Session.register("2");
            guest.call("party/apply", b);
            if (i == 0) {
                JsonObject u = new JsonObject();
                u.addProperty("imid", guest.imid);
                u.addProperty("status", "1");
                users.add(u);
            }
        }
        JsonObject pick = new JsonObject();
        pick.addProperty("pid", id);
        pick.add("users", users);
        host.call("party/invite", pick);
        SelPartyActivity s = invitePicker(host, id);
        RecyclerView rv = s.findViewById(R.id.rv_content);
        assertFalse(rv.getChildAt(0).findViewById(R.id.tvInvite).isEnabled());
        for (int step = 0; step < 10; step++) {
            // Scrolling 48 px at a time brings new rows in while recycled views are rebound. In
            // every row on screen, the button must be enabled exactly when it shows the choose
            // label "选择", so no row keeps the picked row's disabled state.
            rv.scrollBy(0, 48);
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView button = rv.getChildAt(i).findViewById(R.id.tvInvite);
                assertTrue("选择".equals(button.getText().toString()) == button.isEnabled());
            }
        }
    }

    /** Fills the publish form through its own pickers: subject, time, reward (10 roses), the place nearest the fix. */
    private static PartyPublishActivity fillForm(Intent intent, String subject) {
        // Each picker screen is built from the intent the form started. The subject screen returns
        // no result here; the form must show the subject once settled.
        PartyPublishActivity p = Robolectric.buildActivity(PartyPublishActivity.class, intent).setup().get();
        p.findViewById(R.id.tvSubject).performClick();
        EditInfoActivity e = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        ((EditText) e.findViewById(R.id.etEdit)).setText(subject);
        e.findViewById(R.id.tvDone).performClick();
        Ui.settle();
        assertEquals(subject, text(p, R.id.tvSubject));
        // Finishing the time dialog must fill in a start time.
        p.findViewById(R.id.tvStartTime).performClick();
        Ui.dialog().findViewById(R.id.tv_finish).performClick();
        assertFalse(text(p, R.id.tvStartTime).isEmpty());
        // The first reward row is committed, giving result code 555 and a result intent. These are
        // handed back to the form, which must then show a reward of "10".
        p.findViewById(R.id.ll_selectRose).performClick();
        Intent go = shadowOf(p).getNextStartedActivity();
        SelectRewardActivity r = Robolectric.buildActivity(SelectRewardActivity.class, go).setup().get();
        Ui.settle();
        ((RecyclerView) r.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        r.findViewById(R.id.qmBtnCommit).performClick();
        assertEquals(555, shadowOf(r).getResultCode());
        shadowOf(p).receiveResult(go, 555, shadowOf(r).getResultIntent());
        assertEquals("10", text(p, R.id.tvReward));
        // The address comes through pickPlace, and the nearest place is expected.
        p.findViewById(R.id.tvAddress).performClick();
        pickPlace(p);
        assertEquals("深圳市民中心", text(p, R.id.tvAddress));
        return p;
    }

    @Test
    public void publishedPartyIsShownInMyList() {
        host().signIn();
        // The host has diamonds for the reward. fillForm sets no member count, and the list is
        // expected to show the subject with a limit of 1.
        PartyPublishActivity p = fillForm(intent(PartyPublishActivity.class), "周末烧烤");
        p.findViewById(R.id.tvPublish).performClick();
        Ui.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        PartyNewActivity list = Robolectric.buildActivity(PartyNewActivity.class,
                intent(PartyNewActivity.class).putExtra("position", 1)).setup().get();
        Ui.settle();
        assertTrue(Ui.texts(list.getWindow().getDecorView()).contains("周末烧烤(限1人)"));

        // A standalone picker on the list screen checks the title format. GregorianCalendar months
        // count from 0, so month 0 shows as "01", followed by day, hour, minute, three spaces and
        // the weekday.
        CustomTimePicker picker = new CustomTimePicker(list);
        picker.setDate(new GregorianCalendar(2099, 0, 2, 20, 30).getTime());
        picker.build();
        picker.show();
        assertEquals("2099年01月02日 20时30分   周五", ((TextView) Ui.dialog().findViewById(R.id.tv_selectTime)).getText().toString());
    }

    @Test
    public void formWithImidInvitesThatUserWhoAgrees() {
        Session guest = Session.register("2");
        host().signIn();
        // The imid extra makes the form an invitation to that user. The party then shows in the
        // guest's own list, whose detail keeps the confirm row visible until the guest agrees.
        PartyPublishActivity p = fillForm(intent(PartyPublishActivity.class)
                .putExtra("imid", guest.imid), "单独约会");
        p.findViewById(R.id.tvPublish).performClick();
        Ui.settle();
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        signInThroughMain(guest);
        PartyInfoActivity a = detail(firstOfMine(guest));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_config).getVisibility());
        a.findViewById(R.id.tvAgree).performClick();
        Ui.settle();
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.ll_config).getVisibility());
    }

    /** The place nearest the fix, picked in SelectAddressActivity and handed back as it returns. */
    private static void pickPlace(Activity from) {
        // The address screen's own result code and intent are handed back unchanged, so the caller
        // sees exactly what that screen returned.
        Intent go = shadowOf(from).getNextStartedActivity();
        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class, go).setup().get();
        Ui.settle();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        shadowOf(from).receiveResult(go, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    private static ApplyInviteActivity inviteForm(String imid) {
        // The imid extra names the user the activity is addressed to.
        return Robolectric.buildActivity(ApplyInviteActivity.class, intent(ApplyInviteActivity.class).putExtra("imid", imid)).setup().get();
    }

    @Test
    public void activityPublishedThroughItsPickersIsSaved() {
        Session guest = Session.register("2");
        Session.register("1").signIn();
        ApplyInviteActivity f = inviteForm(guest.imid);
        // Theme and type each open a popup whose confirm button takes the choice shown. The theme
        // is expected to be "主题1".
        for (int id : new int[]{R.id.tvActiveTheme, R.id.tvActiveType}) {
            f.findViewById(id).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSure).performClick();
        }
        assertEquals("主题1", text(f, R.id.tvActiveTheme));
        f.findViewById(R.id.tvActiveTime).performClick();
        // The time dialog's confirm button is reached through the view tree: the content frame's
        // first child, its first child, then that view's second child.
        ViewGroup picker = (ViewGroup) ((ViewGroup) Ui.dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick(); // 确定
        f.findViewById(R.id.tvActiveAddress).performClick();
        pickPlace(f);
        f.findViewById(R.id.tvActiveReward).performClick();
        // The reward is typed into the first child of the AlertDialog's custom view and confirmed
        // with the positive button.
        AlertDialog d = (AlertDialog) Ui.dialog();
        ((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText("30");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving uses the title bar's right text. The save is checked through the guest's status-0
        // activities, which must hold the picked place and a time.
        f.findViewById(R.id.base_tv_right).performClick();
        Ui.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = activities(guest, 0).get(0).getAsJsonObject();
        assertEquals("深圳市民中心", row.get("location").getAsString());
        assertFalse(row.get("apTime").getAsString().isEmpty());
    }

    @Test
    public void activityWithoutAPlaceIsNotSaved() {
        Session guest = Session.register("2");
        Session.register("1").signIn();
        // Saving with no field filled is refused with the incomplete-information toast.
        inviteForm(guest.imid).findViewById(R.id.base_tv_right).performClick();
        Ui.settle();
        assertEquals("请填写完整的活动信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Posts an activity from one user to another and returns the aid of the recipient's first
     * status-0 activity, relying on that being the one just made.
     */
    private static int appoint(Session from, Session to) {
        JsonObject b = new JsonObject();
        b.addProperty("imid", to.imid);
        b.addProperty("title", "主题1");
        b.addProperty("time", "2099-01-01 10:00");
        b.addProperty("merchant", "莲花山公园");
        b.addProperty("fee", "30");
        from.call("actvy/appoint", b);
        return activities(to, 0).get(0).getAsJsonObject().get("aid").getAsInt();
    }

    /** The tab pages' lists, in the order the pager made them. */
    private static RecyclerView tab(ActiveActivity a, int i) {
        // n++ == i compares before the increment, so i = 0 picks the first MyActiveFragment and i
        // = 1 the second. It returns null when the manager holds fewer.
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyActiveFragment && n++ == i) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** Opens the first activity of a tab, presses a button there and hands its result back. */
    private static void answer(ActiveActivity a, int tabIndex, int button, String toast) {
        // The row's detail screen is built from the captured intent. After the button, the test
        // expects the given toast and result code 666, and feeds that back so the list tabs
        // reload.
        tab(a, tabIndex).getChildAt(0).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        ActiveDetailActivity d = Robolectric.buildActivity(ActiveDetailActivity.class, go).setup().get();
        Ui.settle();
        d.findViewById(button).performClick();
        Ui.settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(666, shadowOf(d).getResultCode());
        shadowOf(a).receiveResult(go, 666, null);
        Ui.settle();
    }

    @Test
    public void answerAndCheckInMoveAnActivityAcrossTabs() {
        Session from = Session.register("1");
        Session to = Session.register("2").signIn();
        appoint(from, to);
        // The controller is kept so the screen can be recreated at the end.
        ActivityController<ActiveActivity> screen = Robolectric.buildActivity(ActiveActivity.class).setup();
        ActiveActivity a = screen.get();
        Ui.settle();
        assertEquals(1, tab(a, 0).getAdapter().getItemCount());
        // Accepting moves the one activity from the first tab to the second.
        answer(a, 0, R.id.button1, "已接受");
        assertEquals(0, tab(a, 0).getAdapter().getItemCount());
        assertEquals(1, tab(a, 1).getAdapter().getItemCount());
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // The pager is switched to the second page before its row is tapped.
        Ui.settle();
        tab(a, 1).getChildAt(0).performClick();
        // The detail is built inside the try so that the location failure is in force for its
        // check-in tap, which must end in the location-failure toast.
        System.setProperty("location.error", "1");
        try {
            ActiveDetailActivity d = Robolectric.buildActivity(ActiveDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            Ui.settle();
            d.findViewById(R.id.button1).performClick();
            Ui.settle();
        } finally {
            System.clearProperty("location.error");
        }
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        // A second check-in, without the failure, succeeds and moves the activity to the third
        // tab.
        answer(a, 1, R.id.button1, "开始打卡成功");
        assertEquals(0, tab(a, 1).getAdapter().getItemCount());
        assertEquals(1, tab(a, 2).getAdapter().getItemCount());
        // Recreating the screen reloads every tab. The same counts show that the move was stored
        // on the server, not only in the lists.
        a = screen.recreate().get();
        Ui.settle();
        assertEquals(0, tab(a, 1).getAdapter().getItemCount());
        assertEquals(1, tab(a, 2).getAdapter().getItemCount());
    }

    @Test
    public void publisherCancelsAWaitingActivity() {
        Session from = Session.register("1").signIn();
        Session to = Session.register("2");
        int aid = appoint(from, to);
        // The publisher opens the detail by aid. The second button reads cancel, and after it the
        // recipient's status-3 list holds the activity.
        ActiveDetailActivity d = Robolectric.buildActivity(ActiveDetailActivity.class, intent(ActiveDetailActivity.class).putExtra("aid", aid)).setup().get();
        Ui.settle();
        assertEquals("取消活动", text(d, R.id.button2));
        d.findViewById(R.id.button2).performClick();
        Ui.settle();
        assertEquals("活动已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activities(to, 3).size());
    }
}
