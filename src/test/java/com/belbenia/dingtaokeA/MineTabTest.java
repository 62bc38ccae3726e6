/*
 * Tests the mine tab of the main screen and the pages reached from it or from home: notices,
 * announcements, settings, about, feedback and the level page. mineTab signs a user in, starts the
 * main screen through MainScreenTest.start and switches to the mine tab. open then takes the
 * intent the current screen started, checks its target and builds that activity from the same
 * intent, so the extras arrive as they would in the app. Server faults and published releases are
 * set and restored inside try/finally, so a failing assertion leaves the backend as it was.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.activity.aboutWe.AboutWeActivity;
import com.belbenia.dingtaokeA.activity.account.AccountActivity;
import com.belbenia.dingtaokeA.activity.feedback.FeedBackActivity;
import com.belbenia.dingtaokeA.activity.gifts.GiftsActivity;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.HisFriendCircleActivity;
import com.belbenia.dingtaokeA.activity.levelDetail.LevelDetailActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.myLikeNew.MyLikeNewActivity;
import com.belbenia.dingtaokeA.activity.notice.NoticeActivity;
import com.belbenia.dingtaokeA.activity.partyNew.PartyNewActivity;
import com.belbenia.dingtaokeA.activity.personalShow.PersonalShowActivity;
import com.belbenia.dingtaokeA.activity.profile.EditProfileActivity;
import com.belbenia.dingtaokeA.activity.publicNotice.PublicNoticeActivity;
import com.belbenia.dingtaokeA.activity.setting.SettingActivity;
import com.belbenia.dingtaokeA.activity.sharecard.ShareCardActivity;
import com.belbenia.dingtaokeA.activity.videoAuth.VideoAuthActivity;
import com.belbenia.dingtaokeA.fragment.mine.MineFragment;
import com.belbenia.dingtaokeA.utils.UpFileUtils;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Faults;
import backend.Releases;

import static com.belbenia.dingtaokeA.MainScreenTest.body;
import static com.belbenia.dingtaokeA.MainScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the pages reached from it and from home (notices, about, feedback, level). */
@RunWith(AppTestRunner.class)
public class MineTabTest {

    /**
     * Sign-in comes first so the screen's first requests are made as this user. The tab click is
     * settled so the mine fragment's own requests have answered before the caller asserts.
     */
    private static MainActivity mineTab(Session me) {
        me.signIn();
        MainActivity a = MainScreenTest.start();
        a.findViewById(R.id.tvTabMine).performClick();
        Ui.settle();
        return a;
    }

    /** Starts the screen that `from` opened, with the intent it sent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the next started intent. If the screen started nothing, this is null and the
        // next line fails with a NullPointerException rather than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent rather than a new one keeps every extra the source
        // screen put in it.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        Ui.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsProfileFromServerAndOpensEachEntry() {
        Session other = Session.register("1");
        other.call("user/setCover", body("cover", "http://x/o.jpg"));
        Session me = Session.register("2");
        me.update("occupation", "设计师");
        me.call("circle/publish", body("text", "你好"));
        // Takes the cid of the first cover that system/ucovers returns for type 1 and likes it
        // with status "0". With the one circle post, both the circle and like counts are expected
        // to read 1.
        String cid = me.call("system/ucovers", body("type", "1", "index", "0", "count", "1"))
                .getAsJsonObject("data").getAsJsonArray("covers").get(0).getAsJsonObject().get("cid").getAsString();
        me.call("circle/praiseCover", body("cover_id", cid, "status", "0"));
        MainActivity a = mineTab(me);

        // The profile is read back from the server rather than assumed, so the nick check holds
        // whatever name registration gave.
        JsonObject profile = me.call("user/profile", body()).getAsJsonObject("data");
        assertEquals(profile.get("nick").getAsString(), text(a, R.id.tvUserName));
        assertEquals("设计师", text(a, R.id.tvOccupation));
        assertEquals("1", text(a, R.id.tvCircleCount));
        assertEquals("1", text(a, R.id.tvLikeCount));
        assertEquals("男", text(a, R.id.tvSex));
        assertEquals("VIP1", text(a, R.id.tvUserLevel));
        assertEquals("未视频认证", text(a, R.id.tvCertification));

        // entries and opened are matched by index. Each click must start the screen at the same
        // index, checked with next before the following click.
        int[] entries = {R.id.llActivity, R.id.btEditPersonal, R.id.tvUpload, R.id.llUserAccount, R.id.btInvite, R.id.ivSetting,
                R.id.ivPublicNotice, R.id.llUserGift, R.id.ll_circle, R.id.ll_like, R.id.tvUserLevel, R.id.ll_certification};
        Class<?>[] opened = {PartyNewActivity.class, EditProfileActivity.class, PersonalShowActivity.class, AccountActivity.class,
                ShareCardActivity.class, SettingActivity.class, PublicNoticeActivity.class, GiftsActivity.class,
                HisFriendCircleActivity.class, MyLikeNewActivity.class, LevelDetailActivity.class, VideoAuthActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            assertEquals(opened[i].getName(), next(a).getComponent().getClassName());
        }
    }

    @Test
    public void headTapBeforeTheProfileLoadsOpensNothing() {
        MainActivity a;
        try {
            // The profile request fails only while the screen starts. Faults.clear runs before the
            // head tap, so the tap meets a working backend and any dialog could only come from the
            // tap itself.
            Faults.fail("user/profile", 500);
            a = mineTab(Session.register("1"));
        } finally {
            Faults.clear();
        }
        // The head image is looked up inside the MineFragment's view. No dialog is expected,
        // because no profile was loaded.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) f.getView().findViewById(R.id.ivUserHead).performClick();
        }
        assertNull(Ui.dialog());
    }

    @Test
    public void uploaderTakesASecondBatch() throws Exception {
        MainActivity a = mineTab(Session.register("1"));
        // A fresh uploader on the running activity. getToken is called first with a callback that
        // ignores the result, and settled before any upload starts.
        UpFileUtils up = new UpFileUtils(a);
        up.getToken((key, token) -> { });
        Ui.settle();
        // The same one-file list, built from ProfileTest.png, is uploaded twice. Each batch must
        // add one key through keys::add, so the count goes to 1 and then 2.
        List<File> files = Collections.singletonList(ProfileTest.png(new File(a.getCacheDir(), "show.png")));
        List<String> keys = new ArrayList<>();
        up.upFiles(files, keys::add);
        // The test waits on the key count rather than assuming the upload finished within settle.
        ProfileTest.waitFor(() -> keys.size() == 1);
        Ui.settle();
        up.upFiles(files, keys::add);
        ProfileTest.waitFor(() -> keys.size() == 2);
    }

    @Test
    public void videoAuthPromptCopiesTheServiceId() {
        MainActivity a = mineTab(Session.register("1"));
        // The prompt's positive button must put the service id on the clipboard and confirm it
        // with a toast.
        a.findViewById(R.id.btVideoAuth).performClick();
        Ui.dialog().findViewById(R.id.positive).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service_wechat_id", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticesPageOnScrollAndOpenTheWebPage() {
        // The notice icon is on the home screen, so it is reached without switching tabs.
        Session.register("1").signIn();
        MainActivity home = MainScreenTest.start();
        home.findViewById(R.id.ivNotice).performClick();
        NoticeActivity a = open(home, NoticeActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_content);
        assertEquals(10, list.getAdapter().getItemCount());
        NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
        // bottom is taken once, while the first page of 10 is shown, and reused for every scroll
        // below.
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        try {
            // While announcements fail, the refresh must still stop, and a scroll to the bottom
            // must toast the server error with its code. ShadowToast.reset comes first so the
            // toast checked is the one from the scroll.
            Faults.fail("system/announcements", 500);
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            Ui.settle();
            assertFalse(refresh.isRefreshing());
            ShadowToast.reset();
            scroll.scrollTo(0, bottom);
            Ui.settle();
            assertEquals("服务器错误(500)", ShadowToast.getTextOfLatestToast());
        } finally {
            Faults.clear();
        }
        // After the fault is cleared, scrolling to the top and then down again gives a fresh
        // scroll change. The second page then brings the count from 10 to 12.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, bottom);
        Ui.settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // The first row passes its title and its HTML content to WebActivity as extras.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("欢迎使用", web.getStringExtra("title"));
        assertEquals("<p>欢迎使用星期五。</p>", web.getStringExtra("content"));
    }

    @Test
    public void announcementsPageToTheEndAndOpenTheWebPage() {
        MainActivity mine = mineTab(Session.register("2"));
        mine.findViewById(R.id.ivPublicNotice).performClick();
        PublicNoticeActivity a = open(mine, PublicNoticeActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
        // autoLoadMore returns true whenever a load starts. The first load takes 10 to 12, the
        // second call still starts a load, and after it the layout refuses a third, so 12 is the
        // end of the list.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        Ui.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        Ui.settle();
        assertFalse(refresh.autoLoadMore());   // told there is no more
        assertEquals(12, list.getAdapter().getItemCount());

        // The second row opens WebActivity with its own title.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新功能：视频封面", web.getStringExtra("title"));
    }

    /**
     * Reaches the settings screen through the mine tab's settings icon, as a freshly registered
     * user.
     */
    private static SettingActivity settings() {
        MainActivity mine = mineTab(Session.register("1"));
        mine.findViewById(R.id.ivSetting).performClick();
        return open(mine, SettingActivity.class);
    }

    /** Announces version 2 at url, taps update and the dialog's download; returns the toast that follows. */
    private static String download(AboutWeActivity a, String url) {
        // version is added as a number, unlike body's string values. publish returns the release
        // in force, which the finally block restores once the update check has settled, so the
        // dialog is already up while later code sees the old release.
        JsonObject newer = body("downloadUrl", url);
        newer.addProperty("version", 2);
        String old = Releases.publish(newer.toString());
        try {
            a.findViewById(R.id.ll_update).performClick();
            Ui.settle();
        } finally {
            Releases.publish(old);
        }
        assertNotNull(Ui.dialog());
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("有新版本更新啦！"));
        // android.R.id.button1 is the dialog's positive button. The toast left after settling
        // tells how the download ended.
        Ui.dialog().findViewById(android.R.id.button1).performClick();
        Ui.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aboutShowsVersionChecksForUpdatesAndLinksTheAgreements() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.llAbout).performClick();
        AboutWeActivity a = open(settings, AboutWeActivity.class);
        assertEquals("1.0", text(a, R.id.tvVersionName));

        // The first check runs with no newer release: a loading dialog shows at once, and after
        // settling an up-to-date toast remains and no dialog is open.
        a.findViewById(R.id.ll_update).performClick();
        assertNotNull(Ui.dialog());   // loading
        Ui.settle();
        assertEquals("当前版本为最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.dialog() == null);

        // Session.post with a null session asks for the current release's download url, so the
        // successful case uses a url the server really serves. missing.apk on the host set in the
        // system property gives the failing case.
        String served = Session.post(null, "system/version", body()).getAsJsonObject("data").get("downloadUrl").getAsString();
        assertEquals("下载失败", download(a, System.getProperty("qiniu.host") + "missing.apk"));
        assertEquals("下载完成", download(a, served));

        // The clickable span covering characters 5 to 9 of the agreement text is fired directly
        // and must open the privacy page.
        TextView agree = a.findViewById(R.id.tvAgree);
        ((Spanned) agree.getText()).getSpans(5, 9, ClickableSpan.class)[0].onClick(agree);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndShowsTheServerAnswer() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.llFeedBack).performClick();
        FeedBackActivity a = open(settings, FeedBackActivity.class);
        ((EditText) a.findViewById(R.id.custom_poster)).setText("   ");
        // Text made only of spaces counts as empty: publishing is refused with a toast and the
        // screen stays open.
        a.findViewById(R.id.tvPublish).performClick();
        Ui.settle();
        assertEquals("请输入要反馈的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.custom_poster)).setText("希望增加夜间模式");
        // The counter shows characters typed out of 200. The new text has 8 characters, so it
        // reads "8/200".
        assertEquals("8/200", text(a, R.id.et_number));
        // Sent feedback toasts the server's answer and finishes the screen.
        a.findViewById(R.id.tvPublish).performClick();
        Ui.settle();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void levelPageShowsTheFriendAllowanceOfTheLevel() {
        MainActivity mine = mineTab(Session.register("1"));
        // The level label opens the level page, which for this user is expected to allow 10
        // friends.
        mine.findViewById(R.id.tvUserLevel).performClick();
        LevelDetailActivity a = open(mine, LevelDetailActivity.class);
        assertEquals("可添加10个好友", text(a, R.id.tvFriendCount));
    }
}
