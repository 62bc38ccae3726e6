/*
 * Runs the post screens (world wall, friend circle, one user's circle, publishing and reporting)
 * end to end against the test backend. Users are made with Session, funded with Wallets and made
 * friends through a gift and its acceptance, and their posts are created by backend calls. Results
 * are checked both on screen and in the stored JSON read back through Stored. Rows are read only
 * after a tall forced layout, and Faults makes one path fail for the length of a single step. Post
 * texts carry the poster's phone, which keeps them distinct for the text lookup in circle.
 */
package com.belbenia.dingtaokeA;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belbenia.dingtaokeA.activity.friendcircle.FriendCircleActivity;
import com.belbenia.dingtaokeA.activity.hisfriendcircls.HisFriendCircleActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.publishfriend.PublishActivity;
import com.belbenia.dingtaokeA.activity.worldwall.WorldWallActivity;
import com.belbenia.dingtaokeA.adapter.FriendCircleAdapter;
import com.belbenia.dingtaokeA.adapter.UpImagesListAdapter;
import com.belbenia.dingtaokeA.bean.Circles;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.others.DataCenter;
import com.belbenia.dingtaokeA.others.MyItemTouchHelperCallback;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.belbenia.dingtaokeA.widget.friend.EmojiPanelView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.like.LikeButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import backend.Faults;
import backend.Wallets;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import uk.co.senab.photoview.PhotoView;
import backend.Stored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WorldWallTest {

    /** Signs in as a fresh user and lets the main screen load the profile, gifts and contacts as after login. */
    static Session signedIn(String gender) {
        return enter(Session.register(gender));
    }

    static Session enter(Session me) {
        // Signing in comes first because the main screen loads its data for the signed-in session.
        me.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle();
        return me;
    }

    /** A woman made the poster's friend and signed in, holding 100 diamonds. */
    static Session friendWithDiamonds(Session poster) {
        Session me = Session.register("1");
        // befriend runs before enter, so the friendship already exists when the main screen loads
        // contacts; the 100 diamonds are given afterwards.
        befriend(poster, me);
        enter(me);
        Wallets.give(me.imid, 100);
        return me;
    }

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A a = Robolectric.buildActivity(screen, intent).setup().get();
        Ui.settle();
        return a;
    }

    static String publish(Session who, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        // Returns the text unchanged, so callers can keep it and look the post up later with
        // circle.
        who.call("circle/publish", body);
        return text;
    }

    /** Makes a and b friends on the backend: a's gift is a friend request that b accepts. */
    static void befriend(Session a, Session b) {
        // a gets 10 diamonds before sending gift 1 to b, and b's confirmation with status 1
        // accepts the request.
        Wallets.give(a.imid, 10);
        JsonObject gift = new JsonObject();
        gift.addProperty("imid", b.imid);
        gift.addProperty("giftID", 1);
        a.call("friend/gift", gift);
        JsonObject ok = new JsonObject();
        ok.addProperty("imid", a.imid);
        ok.addProperty("status", 1);
        b.call("friend/confirm", ok);
    }

    /** Lays a view out on a tall screen, so a list binds its rows. */
    static <V extends View> V layout(V v) {
        // 6000 pixels is tall enough for a whole page of rows to be laid out and bound;
        // findViewHolderForAdapterPosition returns null for a row that has no bound holder.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
        return v;
    }

    static View row(RecyclerView rv, int position) {
        // Lays out again on each call, so the row reflects any data that changed since the last
        // look.
        return layout(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    static JsonObject circle(String text) {
        // Linear search through every stored circle for an exact text match; returns null when
        // none matches, as after a delete.
        for (JsonElement e : new JsonParser().parse(Stored.all("circles")).getAsJsonArray()) {
            if (text.equals(e.getAsJsonObject().get("text").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static String firstComment(String text) {
        // Throws if the post is gone or its comment list is empty.
        return circle(text).getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString();
    }

    static JsonObject last(String kind) {
        JsonArray all = new JsonParser().parse(Stored.all(kind)).getAsJsonArray();
        // Takes the last stored entry, the most recent one; an empty store throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Taps the positive button of the dialog on top and lets the answer arrive. */
    static void confirm() {
        // Throws NullPointerException when no dialog is showing, which fails the test at this
        // step.
        Ui.dialog().findViewById(R.id.positive).performClick();
        Ui.settle();
    }

    /** Types into the comment popup that is showing and sends it. */
    static void sendComment(String text) {
        // The comment box lives in a PopupWindow outside the activity's views, so it is reached
        // through the application's latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.pop_editText)).setText(text);
        pop.getContentView().findViewById(R.id.ivSent).performClick();
        Ui.settle();
    }

    @Test
    public void wallPagesPraisesCommentsAndReportsAPost() {
        Session poster = Session.register("2");
        // Eleven posts: a first page of ten, plus one for load-more.
        for (int i = 0; i < 11; i++) publish(poster, "wall post " + i + " " + poster.phone);
        Session me = friendWithDiamonds(poster);
        Activity wall = open(WorldWallActivity.class, null);
        RecyclerView rv = wall.findViewById(R.id.recyclerView);
        assertEquals(10, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) wall.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Ui.settle();
        assertTrue(rv.getAdapter().getItemCount() > 10);
        String text = "wall post 10 " + poster.phone;
        // Row 0 holds post 10, the last one published.
        assertTrue(Ui.texts(row(rv, 0)).contains(text));
        assertTrue(Ui.texts(row(rv, 0)).contains("VIP1"));

        // A praise asks for confirmation first; once confirmed it is stored with me as its author
        // and counted on the row.
        row(rv, 0).findViewById(R.id.likeButton).performClick();
        confirm();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.imid, circle(text).getAsJsonArray("praises").get(0).getAsJsonObject().get("imid").getAsString());
        assertTrue(Ui.texts(row(rv, 0)).contains("已获得1个赞"));

        row(rv, 0).findViewById(R.id.ivComment).performClick();
        // A whitespace-only comment is refused with a toast; the later check that the first stored
        // comment is "nice one" shows nothing was saved.
        sendComment("   ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        row(rv, 0).findViewById(R.id.ivComment).performClick();
        sendComment("nice one");
        assertEquals("nice one", firstComment(text));
        assertTrue(Ui.texts(row(rv, 0)).toString().contains("nice one"));

        // The more button opens a dialog whose report entry starts ReportActivity for this post.
        row(rv, 0).findViewById(R.id.ivMore).performClick();
        Ui.dialog().findViewById(R.id.tvReport).performClick();
        Intent report = shadowOf(wall).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        Activity reportScreen = open(ReportActivity.class, report);
        // Picks the fourth report type, whose tag is stored as the text checked below.
        row((RecyclerView) reportScreen.findViewById(R.id.rvReportType), 3).findViewById(R.id.qmBtn).performClick();
        Ui.settle();
        ((EditText) reportScreen.findViewById(R.id.etReportContent)).setText("spam everywhere");
        reportScreen.findViewById(R.id.tvSubmit).performClick();
        Ui.settle();
        assertTrue(reportScreen.isFinishing());
        // The stored report links me as sender, the post's id, type "2" and the poster.
        JsonObject stored = last("reports");
        assertEquals(me.imid, stored.get("from").getAsString());
        assertEquals("广告骚扰", stored.get("tag").getAsString());
        assertEquals("spam everywhere", stored.get("content").getAsString());
        assertEquals(circle(text).get("id").getAsString(), stored.get("id").getAsString());
        assertEquals("2", stored.get("type").getAsString());
        assertEquals(poster.imid, stored.get("imid").getAsString());
    }

    @Test
    public void wallRetriesAFailedPageKeepsAPraiseOnItsRowAndRebindsRows() {
        Session poster = Session.register("2");
        for (int i = 0; i < 11; i++) publish(poster, "wall again " + i + " " + poster.phone);
        friendWithDiamonds(poster);
        Activity wall = open(WorldWallActivity.class, null);
        RecyclerView rv = wall.findViewById(R.id.recyclerView);
        FriendCircleAdapter posts = (FriendCircleAdapter) rv.getAdapter();
        SmartRefreshLayout refresh = wall.findViewById(R.id.smartRefreshLayout);
        // One load-more fails and the next succeeds; the adapter's 11th row must then match the
        // 11th stored circle, so the retried page landed once and in place.
        failOnce("circle/wall", refresh::autoLoadMore);
        assertTrue(refresh.autoLoadMore());
        Ui.settle();
        JsonArray stored = new JsonParser().parse(Stored.all("circles")).getAsJsonArray();
        assertEquals(stored.get(10).getAsJsonObject().get("text").getAsString(), posts.getData().get(10).getText());

        // Row 0's praise is confirmed and row 1 is tapped before the answer arrives; the answer
        // must mark only row 0.
        row(rv, 0).findViewById(R.id.likeButton).performClick();
        confirmThenTap(row(rv, 1).findViewById(R.id.likeButton));
        assertTrue(Ui.texts(row(rv, 0)).contains("已获得1个赞"));
        assertFalse(Ui.texts(row(rv, 1)).contains("已获得1个赞"));

        // the first row now holds a post nobody praised
        String newest = publish(poster, "wall newest " + poster.phone);
        // After the refresh row 0 shows the new post, and its like button must not carry over the
        // liked state of the post that held that row before.
        refresh.autoRefresh();
        Ui.settle();
        assertTrue(Ui.texts(row(rv, 0)).contains(newest));
        assertFalse(((LikeButton) row(rv, 0).findViewById(R.id.likeButton)).isLiked());

        // a post that comes without a comment list
        posts.setNewData(new ArrayList<>(Collections.singletonList(new Gson().fromJson(
                "{\"id\":\"0\",\"imid\":\"" + poster.imid + "\",\"text\":\"no comment list\",\"time\":\"2024-05-01 10:00:00\",\"pics\":[],\"praises\":[]}", Circles.class))));
        // The row still binds when the post has no comments field at all.
        assertTrue(Ui.texts(row(rv, 0)).contains("no comment list"));
    }

    /** A small real PNG in the device's Pictures folder, where the picker looks. */
    static void picture(String name, int w, int h) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs makes the folder when the emulated storage is fresh; the image is a plain w by h
        // RGB picture.
        dir.mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
    }

    @Test
    public void publishUploadsReorderedPicturesShowsThemOnTheWallAndInTheViewer() throws Exception {
        picture("a.png", 4, 3);
        picture("b.png", 6, 5);
        signedIn("2");
        // Camera and storage are granted up front so the picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity wall = open(WorldWallActivity.class, null);
        // The right title button starts the publish screen for a result, which the wall receives
        // further down.
        wall.findViewById(R.id.base_iv_right).performClick();
        ShadowActivity.IntentForResult toPublish = shadowOf(wall).getNextStartedActivityForResult();
        Activity publish = open(PublishActivity.class, toPublish.intent);
        // The address line is filled from the location fix.
        assertEquals("广东省深圳市福田区", ((TextView) publish.findViewById(R.id.tvCurrentAddress)).getText().toString());
        RecyclerView rvImage = publish.findViewById(R.id.rvImage);
        // Tapping the first image slot opens the picture picker.
        row(rvImage, 0).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(publish).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, toPicker.intent).setup().get();
        // In the picker's root, the second child is the picture grid and the first is the button
        // that returns the selection.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = layout((GridView) root.getChildAt(1));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        root.getChildAt(0).performClick();
        // Hands the picker's result intent back to the publish screen as RESULT_OK.
        shadowOf(publish).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        UpImagesListAdapter images = (UpImagesListAdapter) rvImage.getAdapter();
        // The chosen pictures are added asynchronously, so up to 20 settles wait until both are
        // in.
        for (int i = 0; i < 20 && images.getData().size() < 2; i++) Ui.settle();
        assertEquals(2, images.getData().size());
        String first = images.getData().get(0);
        // onMove swaps the two pictures, so the first one moves to index 1; the stored pics must
        // keep that order.
        new MyItemTouchHelperCallback(images).onMove(rvImage, rvImage.findViewHolderForAdapterPosition(0), rvImage.findViewHolderForAdapterPosition(1));
        assertEquals(first, images.getData().get(1));
        String text = "with pictures " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.edText)).setText(text);
        publish.findViewById(R.id.tvPublish).performClick();
        Ui.settle();
        assertTrue(publish.isFinishing());
        JsonObject stored = circle(text);
        assertEquals(first, stored.getAsJsonArray("pics").get(1).getAsString());
        assertEquals("广东省深圳市福田区", stored.get("address").getAsString());
        // The upload went through the Qiniu SDK and is served back under Constants.QINIUHOST.
        assertTrue(stored.getAsJsonArray("pics").get(0).getAsString().startsWith(Constants.QINIUHOST));
        // 0x89 is the first byte of every PNG signature, so the stored URL serves back the
        // uploaded picture.
        assertEquals(0x89, new URL(stored.getAsJsonArray("pics").get(0).getAsString()).openStream().read());

        // Delivering the publish screen's result makes the wall load again, with the new post in
        // row 0.
        shadowOf(wall).receiveResult(toPublish.intent, 666, null);
        Ui.settle();
        View post = row((RecyclerView) wall.findViewById(R.id.recyclerView), 0);
        assertTrue(Ui.texts(post).contains(text));

        // The picture viewer opens at the tapped picture, pages, and a tap on the photo closes it.
        row((RecyclerView) post.findViewById(R.id.ImagesRecyclerView), 1).findViewById(R.id.imageView).performClick();
        Ui.settle();
        DialogFragment viewer = null;
        // The viewer is a DialogFragment; the last one among the activity's fragments is taken.
        for (Fragment f : ((FragmentActivity) wall).getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) viewer = (DialogFragment) f;
        ViewPager pager = viewer.getDialog().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        Ui.settle();
        PhotoView photo = null;
        // ViewPager keeps neighbouring pages as children, so the page in view is the child whose
        // left edge equals scrollX.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) photo = (PhotoView) pager.getChildAt(i);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        Ui.settle();
        // A tap on the photo must dismiss the viewer, leaving the fragment no longer added.
        assertFalse(viewer.isAdded());
    }

    @Test
    public void womanWithoutVideoCertCannotPublish() {
        signedIn("1");
        // a screen closed before its location fix comes gets none
        ActivityController<PublishActivity> closed = Robolectric.buildActivity(PublishActivity.class).create();
        TextView address = closed.get().findViewById(R.id.tvCurrentAddress);
        closed.destroy();
        Ui.settle();
        assertEquals("", address.getText().toString());
        // Publishing as this user must end in a dialog, with the screen left open.
        Activity publish = open(PublishActivity.class, null);
        ((EditText) publish.findViewById(R.id.edText)).setText("hello");
        publish.findViewById(R.id.tvPublish).performClick();
        Ui.settle();
        assertNotNull(Ui.dialog());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void hisPostsPagePraiseCommentAndOwnerDeletes() {
        Session poster = Session.register("2");
        for (int i = 0; i < 11; i++) publish(poster, "his post " + i + " " + poster.phone);
        friendWithDiamonds(poster);
        // The imid extra selects whose circle the screen shows.
        Intent his = intent(HisFriendCircleActivity.class).putExtra("imid", poster.imid);
        Activity circle = open(HisFriendCircleActivity.class, his);
        RecyclerView rv = circle.findViewById(R.id.recyclerView);
        assertEquals(10, rv.getAdapter().getItemCount());
        // One load-more fails and the next succeeds, bringing the list to 11.
        failOnce("circle/get", ((SmartRefreshLayout) circle.findViewById(R.id.smartRefreshLayout))::autoLoadMore);
        ((SmartRefreshLayout) circle.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Ui.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
        // The delete button stays hidden for a visitor to someone else's circle.
        assertFalse(row(rv, 0).findViewById(R.id.tvDelete).isShown());
        String text = "his post 10 " + poster.phone;
        row(rv, 0).findViewById(R.id.likeButton).performClick();
        // Tapping row 1 before the praise answer arrives must not add a second praise or mark row
        // 1.
        confirmThenTap(row(rv, 1).findViewById(R.id.ivMore));
        assertEquals(1, circle(text).getAsJsonArray("praises").size());
        assertTrue(Ui.texts(row(rv, 0)).contains("已获得1个赞"));
        assertFalse(Ui.texts(row(rv, 1)).contains("已获得1个赞"));
        row(rv, 0).findViewById(R.id.ivComment).performClick();
        sendComment("hello friend");
        assertEquals("hello friend", firstComment(text));
        assertTrue(Ui.texts(row(rv, 0)).toString().contains("hello friend"));

        // enter signs the poster in, so the circle reopens as its owner with delete shown.
        enter(poster);
        circle = open(HisFriendCircleActivity.class, his);
        rv = circle.findViewById(R.id.recyclerView);
        row(rv, 0).findViewById(R.id.tvDelete).performClick();
        // The delete is confirmed while another row is tapped; the post leaves the store and row 0
        // moves on to post 9.
        confirmThenTap(row(rv, 1).findViewById(R.id.ivMore));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(circle(text));
        assertFalse(Ui.texts(row(rv, 0)).contains(text));
        assertTrue(Ui.texts(row(rv, 0)).contains("his post 9 " + poster.phone));
    }

    /** Confirms the dialog on top, taps another view before the answer arrives, then lets it arrive. */
    static void confirmThenTap(View other) {
        // Tapping other before settling puts both clicks ahead of the backend answer, so an answer
        // applied to the wrong row would show up.
        Ui.dialog().findViewById(R.id.positive).performClick();
        other.performClick();
        Ui.settle();
    }

    /** Runs a step while the path answers HTTP 500. */
    static void failOnce(String path, Runnable step) {
        // The finally clears the fault even if step throws, so later calls get normal answers;
        // settling inside the try lets the failing answer arrive while the fault is still set.
        Faults.fail(path, 500);
        try {
            step.run();
            Ui.settle();
        } finally {
            Faults.clear();
        }
    }

    @Test
    public void friendCircleShowsFriendsPostsPraisesAndCommentsWithEmoji() {
        Session friend = Session.register("2");
        Session stranger = Session.register("2");
        // The stranger is never befriended, so the feed shows only the friend's single post.
        publish(stranger, "stranger post " + stranger.phone);
        String text = publish(friend, "friend post " + friend.phone);
        Session me = Session.register("1");
        befriend(friend, me);
        me.signIn();
        Wallets.give(me.imid, 100);
        Activity feed = open(FriendCircleActivity.class, null);
        RecyclerView rv = feed.findViewById(R.id.recycler_view);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Ui.texts(row(rv, 0)).contains(text));

        // In the friend feed a praise goes through without a confirmation dialog.
        row(rv, 0).findViewById(R.id.likeButton).performClick();
        Ui.settle();
        assertEquals(me.imid, circle(text).getAsJsonArray("praises").get(0).getAsJsonObject().get("imid").getAsString());

        row(rv, 0).findViewById(R.id.ivComment).performClick();
        EmojiPanelView panel = feed.findViewById(R.id.emoji_panel_view);
        // The comment button opens the emoji panel inside the activity instead of a popup.
        assertTrue(panel.isShown());
        ViewGroup input = (ViewGroup) panel.getChildAt(0);
        EditText box = (EditText) input.getChildAt(0);
        box.setText("great ");
        // Puts the cursor at the end, so the emoji lands after "great ".
        box.setSelection(box.length());
        GridView emojis = layout((GridView) panel.getChildAt(1));
        // Picks the first emoji, which must end up as DataCenter.emojiDataSources.get(0) in the
        // stored comment.
        emojis.performItemClick(emojis.getChildAt(0), 0, 0);
        input.getChildAt(1).performClick();
        Ui.settle();
        // Sending hides the panel again.
        assertFalse(panel.isShown());
        assertEquals("great " + DataCenter.emojiDataSources.get(0), firstComment(text));
    }

    @Test
    public void friendCircleRefreshesAgainAfterAFailureAndLoadsTheNextPage() {
        Session friend = Session.register("2");
        for (int i = 0; i < 11; i++) publish(friend, "feed " + i + " " + friend.phone);
        Session me = Session.register("1");
        befriend(friend, me);
        me.signIn();
        XRecyclerView rv = open(FriendCircleActivity.class, null).findViewById(R.id.recycler_view);
        FriendCircleAdapter posts = (FriendCircleAdapter) rv.getAdapter();
        assertEquals(10, posts.getItemCount());
        // A refresh that fails must not block the next one, which brings the newest post to the
        // top.
        failOnce("circle/get", rv::refresh);
        String newest = publish(friend, "feed newest " + friend.phone);
        rv.refresh();
        Ui.settle();
        assertEquals(newest, posts.getData().get(0).getText());

        // the list scrolled to its end and coming to rest
        for (int i = 0; i < 2; i++) {
            // scrollToPosition is applied on the next layout, so the second pass lays the list out
            // at row 9, with the list scrolled to its end.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 800);
            rv.scrollToPosition(9);
        }
        // Reporting the idle state is what makes the list check whether to load more.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Ui.settle();
        // 12 = the 11 earlier posts plus the newest, with the oldest, feed 0, last.
        assertEquals(12, posts.getItemCount());
        assertEquals("feed 0 " + friend.phone, posts.getData().get(11).getText());
    }

    @Test
    public void strangerWithoutDiamondsCannotPraiseAndGetsTheGiftSheetToComment() {
        Session poster = Session.register("2");
        String text = publish(poster, "poor praise " + poster.phone);
        // A fresh user with no diamonds and no friendship with the poster.
        signedIn("1");
        RecyclerView rv = open(WorldWallActivity.class, null).findViewById(R.id.recyclerView);
        row(rv, 0).findViewById(R.id.likeButton).performClick();
        confirm();
        // The confirmed praise is refused with the balance toast, and nothing is stored.
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, circle(text).getAsJsonArray("praises").size());
        row(rv, 0).findViewById(R.id.ivComment).performClick();
        // Commenting as a non-friend is refused and opens the sheet with the send button instead.
        assertEquals("你们还不是好友，无法评论", ShadowToast.getTextOfLatestToast());
        assertNotNull(Ui.dialog().findViewById(R.id.tvSent));
    }
}
