/*
 * Drives the profile screens under Robolectric against a backend reached over HTTP, and checks
 * both the views and what the backend stored. Each test starts with signIn, which registers an
 * account through Session and stores its sign-in and profile in preferences. Screens are opened
 * with open, which sets up the activity and settles the UI. A screen started for a result is
 * played by opening its activity with the recorded intent and passing its result back through
 * answer. Asynchronous uploads and loads are awaited with waitFor, and backend state is read back
 * through Session.call.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.editinfo.EditInfoActivity;
import com.belbenia.dingtaokeA.activity.profile.EditProfileActivity;
import com.belbenia.dingtaokeA.activity.selectCity.SelectCityActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import com.belbenia.dingtaokeA.activity.invite.InviteActivity;
import com.belbenia.dingtaokeA.activity.myLikeNew.MyLikeNewActivity;
import com.belbenia.dingtaokeA.activity.myLiked.MyLikedActivity;
import com.belbenia.dingtaokeA.activity.myLiked.adapter.MyLikedListAdapter;
import com.belbenia.dingtaokeA.activity.personalShow.PersonalShowActivity;
import com.belbenia.dingtaokeA.activity.sharecard.ShareCardActivity;
import com.belbenia.dingtaokeA.activity.uploadImage.UpLoadImageActivity;
import com.belbenia.dingtaokeA.activity.videoAuth.VideoAuthActivity;
import com.belbenia.dingtaokeA.activity.videoList.VideoListActivity;
import com.belbenia.dingtaokeA.report.ReportActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Signs in and keeps the profile as the main screen stores it on start. */
    private static Session signIn(String gender) {
        Session s = Session.register(gender).signIn();
        // The profile is fetched with the new account's token, so USER_INFO holds the backend's
        // current profile as JSON text.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "USER_INFO", profile(s).toString());
        return s;
    }

    /**
     * Returns only the data object of the user/profile answer; each call is a fresh HTTP round
     * trip, so repeated calls in one test see later changes.
     */
    private static JsonObject profile(Session s) {
        return s.call("user/profile", new JsonObject()).getAsJsonObject("data");
    }

    /**
     * setup creates, starts and resumes the activity, and the settle after it lets work posted
     * during start-up run before any view is inspected.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        Ui.settle();
        return a;
    }

    /**
     * Settles the UI up to 20 times and stops early once the condition holds, then asserts it, so
     * a condition still false after the 20th round fails the test instead of hanging.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) Ui.settle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a 60 by 40 RGB PNG whose pixels are all zero, so it is black; missing parent folders
     * are made first, and the same file is returned so calls can be nested.
     */
    static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has the id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Answers the activity the screen started for a result with what the opened screen returned. */
    private static void answer(Activity from, ShadowActivity.IntentForResult started, Activity opened) {
        // Gives the original request intent the opened screen's recorded result code and data, so
        // the caller's onActivityResult runs with the request code it used.
        shadowOf(from).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        Ui.settle();
    }

    /**
     * Sets the wheel through the private setValueInternal because the public setValue takes no
     * notify flag; notify decides whether the picker's value-change listener runs before the
     * finish button is tapped.
     */
    private static void pickInDialog(int value, boolean notify) {
        Dialog d = Ui.dialog();
        // Only the first NumberPicker in the dialog's view tree is moved, so a dialog with several
        // wheels keeps the others as they were.
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, notify));
        d.findViewById(R.id.tv_finish).performClick();
        Ui.settle();
    }

    /**
     * Searches depth-first in child order and checks the view itself before its children; returns
     * the first match or null, so which view is found depends on layout order.
     */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A remote video that cannot be read: the retriever throws this for its address and it notes the reading thread. */
    static final class UnreadableVideo extends RuntimeException {
        /**
         * Volatile because the reading thread writes it and the test thread reads it.
         */
        private volatile Thread readOn;

        UnreadableVideo(String url) {
            super("setDataSource failed: status = 0x80000000");
            // The Throwable constructor already calls fillInStackTrace on the test thread, so that
            // mark is cleared here and only a later call counts as a read.
            readOn = null;
            // Registers this instance for the data source built from the URL, so the shadow
            // retriever throws it when that address is set.
            ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(url), this);
        }

        /**
         * Records the calling thread and does not call super, so no stack trace is captured for
         * this exception.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            readOn = Thread.currentThread();
            return this;
        }

        boolean readOffTheMainThread() {
            // False both when no read happened and when the read ran on the main looper's thread.
            return readOn != null && readOn != Looper.getMainLooper().getThread();
        }
    }

    /**
     * Takes one edit screen through avatar, nickname, height, birthday and city, checks each value
     * on the backend, then reopens the screen and checks the saved values are shown.
     */
    @Test
    public void editProfileAvatarTextsPickersAndCitySaved() throws Exception {
        Session s = signIn("2");
        // Camera and storage permissions are granted before the screen opens, so its permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity a = open(EditProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        assertEquals(profile(s).get("nick").getAsString(), text(a, R.id.tvUserName));

        // avatar: picked in the selector, cropped by uCrop (the device writes the crop), uploaded to Qiniu
        File picture = png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png"));
        a.findViewById(R.id.rlUploadImg).performClick();
        // The upload choice is shown in a popup window, not a dialog, so it is reached through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvChoice).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity selector = open(me.nereo.multi_image_selector.MultiImageSelectorActivity.class, pick.intent);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // The last grid cell is expected to be the picture just written; the assertion on
        // select_result fails if the selector places it elsewhere.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, 0);
        // The first TextView in tree order is tapped as the selector's confirm control.
        find(selector.getWindow().getDecorView(), TextView.class).performClick();
        assertEquals(picture.getPath(), shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result").get(0));
        answer(a, pick, selector);
        // Once the pick is delivered, the screen's next request for a result is the crop.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output is made by writing a PNG to the path the screen asked for, then
        // returning RESULT_OK with that URI.
        png(new File(out.getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The upload finishes asynchronously, so the backend profile is polled until headurl is
        // present and not null, within the 20 rounds waitFor allows; each round calls the backend
        // twice.
        waitFor(() -> profile(s).has("headurl") && !profile(s).get("headurl").isJsonNull());
        String head = profile(s).get("headurl").getAsString();
        // The URL must start with the qiniu.host property followed by mt/ and the account's imid;
        // the value itself is the assertion message.
        assertTrue(head, head.startsWith(System.getProperty("qiniu.host") + "mt/" + s.imid + "/"));

        // nickname through EditInfoActivity
        a.findViewById(R.id.tvUserName).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        EditInfoActivity info = open(EditInfoActivity.class, edit.intent);
        ((EditText) info.findViewById(R.id.etEdit)).setText("小明同学");
        info.findViewById(R.id.tvDone).performClick();
        Ui.settle();
        // Done must finish the edit screen before its result is passed back.
        assertTrue(info.isFinishing());
        answer(a, edit, info);

        // height and birthday pickers
        a.findViewById(R.id.tvHeight).performClick();
        // Index 45 is set without notifying the picker's listener; the backend is later expected
        // to hold height 175 for this choice.
        pickInDialog(45, false);
        a.findViewById(R.id.tvBirthday).performClick();
        // Thirty years before the current year, set with notify on; later only the year prefix of
        // the stored birthday is checked.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        pickInDialog(year, true);

        // city
        a.findViewById(R.id.tvCity).performClick();
        ShadowActivity.IntentForResult cityAsk = shadowOf(a).getNextStartedActivityForResult();
        SelectCityActivity city = open(SelectCityActivity.class, cityAsk.intent);
        ((EditText) city.findViewById(R.id.editText)).setText("深圳");
        // Typing filters the list, and each row view is built from the adapter and its name tapped
        // when it matches, so every matching row is tapped, not only the first.
        ListView list = city.findViewById(R.id.listview_all_city);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_item_city_listview_name);
            if (name != null && "深圳".equals(name.getText().toString())) name.performClick();
        }
        answer(a, cityAsk, city);

        // The four fields are checked first on the backend and then as text on a freshly opened
        // screen.
        JsonObject p = profile(s);
        assertEquals("小明同学", p.get("nick").getAsString());
        assertEquals("175", p.get("height").getAsString());
        assertTrue(p.get("birthday").getAsString().startsWith(year + "-"));
        assertEquals("深圳", p.get("city").getAsString());
        EditProfileActivity again = open(EditProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        assertEquals("小明同学", text(again, R.id.tvUserName));
        assertEquals("175", text(again, R.id.tvHeight));
        // The birthday is compared with the full date the backend stored, since the test fixed
        // only its year.
        assertEquals(p.get("birthday").getAsString(), text(again, R.id.tvBirthday));
        assertEquals("深圳", text(again, R.id.tvCity));
    }

    /**
     * Opens the editor directly with the nick key and an empty value, enters nine characters, and
     * expects the refusal toast with the backend nickname left at its default: the fixed prefix
     * plus the phone's last four digits.
     */
    @Test
    public void nicknameOverSixteenIsRefused() {
        Session s = signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("editName", "编辑昵称").putExtra("key", "nick").putExtra("value", "");
        EditInfoActivity info = open(EditInfoActivity.class, intent);
        ((EditText) info.findViewById(R.id.etEdit)).setText("一二三四五六七八九");
        info.findViewById(R.id.tvDone).performClick();
        Ui.settle();
        assertEquals("名称不能超过八个中文", ShadowToast.getTextOfLatestToast());
        assertEquals("用户" + s.phone.substring(7), profile(s).get("nick").getAsString());
    }
    /**
     * Returns the first view whose text contains the string, matched without regard to case as
     * FIND_VIEWS_WITH_TEXT does; an IndexOutOfBoundsException is thrown when none matches.
     */
    private static View toolbarText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Writes the same 12 bytes each time, making parent folders first; that length is checked
     * again after the round trip through the upload host.
     */
    private static File video(File f) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        return f;
    }

    /** Taps an entry of the bottom sheet that is showing. */
    private static void sheet(int id) {
        // A null dialog or a missing id ends in a NullPointerException.
        Ui.dialog().findViewById(id).performClick();
    }

    /**
     * Uploads a cover picture and a video from the public folders, publishes them, and checks the
     * backend and the upload host; then reopens the screen with the saved video made unreadable.
     */
    @Test
    public void personalShowCoverAndVideoUploadedAndSet() throws Exception {
        Session s = signIn("2");
        // Both files are written before any picker opens, so the pickers can list them.
        png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cover.png"));
        video(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "show.mp4"));
        PersonalShowActivity a = open(PersonalShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalShowActivity.class));
        a.findViewById(R.id.ivCover).performClick();
        sheet(R.id.tvUpdate);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Activity selector = open(me.nereo.multi_image_selector.MultiImageSelectorActivity.class, pick.intent);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // Cell 0 is picked here, unlike the avatar flow in the first test, which took the last
        // cell.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        find(selector.getWindow().getDecorView(), TextView.class).performClick();
        answer(a, pick, selector);
        a.findViewById(R.id.ivVideo).performClick();
        sheet(R.id.tvUpdate);
        ShadowActivity.IntentForResult pickVideo = shadowOf(a).getNextStartedActivityForResult();
        Activity videos = open(com.vincent.filepicker.activity.VideoPickActivity.class, pickVideo.intent);
        ListView list = find(videos.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // This list's items are File objects, and every row named show.mp4 is tapped.
            if (((File) list.getAdapter().getItem(i)).getName().equals("show.mp4")) list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
        }
        answer(a, pickVideo, videos);
        // Publishing waits until no dialog is showing.
        waitFor(() -> Ui.dialog() == null);
        toolbarText(a, "发布").performClick();
        Ui.settle();
        // Publishing must finish the screen with result code 666.
        assertEquals(666, shadowOf(a).getResultCode());
        JsonObject cover = s.call("user/cover", new JsonObject()).getAsJsonObject("data");
        String host = System.getProperty("qiniu.host") + "mt/" + s.imid + "/";
        assertTrue(cover.get("cover").getAsString().startsWith(host));
        assertTrue(cover.get("video").getAsString().startsWith(host));
        // The uploaded video is downloaded again and must still hold the 12 bytes video wrote.
        assertEquals(12, fetch(cover.get("video").getAsString()).length);

        // opened again, the saved video's frame is read off the UI thread, and one that cannot be read leaves the screen standing
        UnreadableVideo unreadable = new UnreadableVideo(cover.get("video").getAsString());
        PersonalShowActivity again = open(PersonalShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalShowActivity.class));
        assertTrue(unreadable.readOffTheMainThread());
        assertFalse(again.isFinishing());
    }

    /**
     * Reads the whole response body into memory in 4 KB chunks; read returns -1 at the end, which
     * stops the loop.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Records an authentication video through the capture intent after a first try whose folder
     * cannot be made, then checks the upload toast and the backend certification field.
     */
    @Test
    public void videoAuthRecordedUploadedAndSent() throws Exception {
        Session s = signIn("2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public folders lie in the external storage; FileProvider caches its roots statically
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        // Emptying the cache makes FileProvider work out its roots again from the external
        // directory set just above, instead of using roots cached before.
        ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        VideoAuthActivity a = open(VideoAuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoAuthActivity.class));
        // no folder can be made for the recording while a broken link holds its name
        java.nio.file.Path folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CameraDemo").toPath();
        Files.createSymbolicLink(folder, folder.resolveSibling("gone"));
        a.findViewById(R.id.qmBtnOpenWeChat).performClick();
        assertEquals("视频文件创建失败", ShadowToast.getTextOfLatestToast());
        // When the folder fails, no capture activity is started.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Removing the link lets the second tap make the folder and start the capture request.
        Files.delete(folder);
        a.findViewById(R.id.qmBtnOpenWeChat).performClick();
        ShadowActivity.IntentForResult record = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        // the camera app records into the file the screen named
        Uri out = record.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path starts with /external/; what follows it is taken relative to the external
        // storage directory, and the recording is written there.
        video(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())));
        shadowOf(a).receiveResult(record.intent, Activity.RESULT_OK, new Intent());
        // Success is judged only by the latest toast text, polled through waitFor.
        waitFor(() -> "认证视频上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", profile(s).get("video_cert").getAsString());
    }

    /**
     * Registers a friend with this user's invite code, checks the code and its decoded QR image on
     * the share card, saves the card, and then checks the invite list.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareCardSavedAndInvitedFriendListed() throws Exception {
        Session s = signIn("1");
        String code = profile(s).get("icode").getAsString();
        String friend = Session.newPhone();
        JsonObject b = new JsonObject();
        b.addProperty("mobile", friend);
        Session.post(null, "user/vcode", b);
        // The code sent by the vcode post is read straight from the backend, as Session.register
        // does.
        b.addProperty("vcode", backend.Backend.lastCode(friend));
        // A fixed password hash literal is sent as it is, so the app's own hashing plays no part.
        b.addProperty("password", "e14fcd72fc01736928c70c08a0328de5");
        b.addProperty("icode", code);
        assertEquals("1", Session.post(null, "user/register", b).get("status").getAsString());

        ShareCardActivity a = open(ShareCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareCardActivity.class));
        assertEquals(code, text(a, R.id.tvShareCode));
        // NATIVE graphics mode gives the bitmap real pixels; they are read as ARGB ints and
        // decoded with ZXing, and the text must equal the invite code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(code, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        a.findViewById(R.id.tvSave).performClick();
        // The card is expected in the app's own external Pictures folder, named by imid with a jpg
        // extension, and the toast must name that full path.
        File saved = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), s.imid + ".jpg");
        assertEquals("已保存到" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);

        toolbarText(a, "邀请记录").performClick();
        // The invite screen is opened from a plain start, not one that asks for a result.
        InviteActivity invite = open(InviteActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView rv = invite.findViewById(R.id.recyclerView);
        // Exactly one invitee is listed, shown with the friend's default nickname and a VIP1
        // label.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Ui.texts(rv).contains("用户" + friend.substring(7)));
        assertTrue(Ui.texts(rv).contains("VIP1"));
    }

    /**
     * Makes 21 likes, one more than a first page of 20, then checks paging on both like screens
     * and in the video pager, toggling a like and opening a report.
     */
    @Test
    public void likesPagedOpenVideoPagerThatPagesLikesAndReports() {
        Session me = signIn("1");
        for (int i = 0; i < 21; i++) {
            Session other = Session.register("2");
            JsonObject c = new JsonObject();
            // Each liker sets its own cover URL so that its profile has a cover id to like.
            c.addProperty("cover", System.getProperty("qiniu.host") + "c" + i + ".png");
            other.call("user/setCover", c);
            JsonObject like = new JsonObject();
            like.addProperty("cover_id", profile(other).get("cid").getAsString());
            like.addProperty("status", 0);
            me.call("circle/praiseCover", like);
        }
        MyLikeNewActivity likes = open(MyLikeNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyLikeNewActivity.class));
        RecyclerView grid = likes.findViewById(R.id.recyclerView);
        // The first page holds 20, leaving one item for the next load.
        assertEquals(20, grid.getAdapter().getItemCount());
        // With failOnce armed on user/likes and the layout's autoLoadMore, the load started next
        // must still end with all 21 items.
        WorldWallTest.failOnce("user/likes", ((SmartRefreshLayout) likes.findViewById(R.id.smartRefreshLayout))::autoLoadMore);
        ((SmartRefreshLayout) likes.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Ui.settle();
        assertEquals(21, grid.getAdapter().getItemCount());

        MyLikedActivity liked = open(MyLikedActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyLikedActivity.class));
        RecyclerView grid2 = liked.findViewById(R.id.recyclerView);
        assertEquals(20, grid2.getAdapter().getItemCount());
        // Tapping the first liked cover starts the video pager, which is opened from that intent.
        grid2.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoListActivity pager = open(VideoListActivity.class, shadowOf(liked).getNextStartedActivity());
        RecyclerView pages = pager.findViewById(R.id.rv_page2);
        SmartRefreshLayout more = pager.findViewById(R.id.smartRefreshLayout);
        WorldWallTest.failOnce("user/likes", more::autoLoadMore);
        more.autoLoadMore();
        Ui.settle();
        assertEquals(21, pages.getAdapter().getItemCount());
        // With all 21 loaded, a further load must end with the given toast text.
        more.autoLoadMore();
        Ui.settle();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        // The first tap on the star of page 0 must drop the count to 20 and the second bring it
        // back to 21, so each tap toggles the like.
        page.findViewById(R.id.star_button).performClick();
        Ui.settle();
        assertEquals(20, likeCount(me));
        page.findViewById(R.id.star_button).performClick();
        Ui.settle();
        assertEquals(21, likeCount(me));

        // A long press on the avatar opens the sheet, and its report entry must start
        // ReportActivity with type 1.
        page.findViewById(R.id.ivAvatar).performLongClick();
        sheet(R.id.tvReport);
        Intent report = shadowOf(pager).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("type"));

        // the liked grid after a failed page: the next page comes, and its item opens the pager there
        WorldWallTest.failOnce("user/likes", ((SmartRefreshLayout) liked.findViewById(R.id.smartRefreshLayout))::autoLoadMore);
        ((SmartRefreshLayout) liked.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        Ui.settle();
        assertEquals(21, grid2.getAdapter().getItemCount());
        // Row 20 is the one item that came with the second page.
        WorldWallTest.row(grid2, 20).performClick();
        Intent at = shadowOf(liked).getNextStartedActivity();
        // The pager receives the list as a JSON string in data and the index in position; with -1
        // as the default, a missing position makes get throw.
        JsonObject opened = new com.google.gson.JsonParser().parse(at.getStringExtra("data")).getAsJsonArray().get(at.getIntExtra("position", -1)).getAsJsonObject();
        assertEquals(((MyLikedListAdapter) grid2.getAdapter()).getData().get(20).getCid(), opened.get("cid").getAsString());
    }

    /**
     * Adds a fixed 20 to the size of the covers list returned for index 1; with 21 likes this
     * gives 21, and 20 once one like is undone.
     */
    private static int likeCount(Session s) {
        JsonObject b = new JsonObject();
        b.addProperty("index", 1);
        return 20 + s.call("user/likes", b).getAsJsonObject("data").getAsJsonArray("covers").size();
    }

    /**
     * Checks only that the screen's content view has at least one child.
     */
    @Test
    public void upLoadImageInflatesLayout() {
        signIn("1");
        Activity a = open(UpLoadImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpLoadImageActivity.class));
        assertTrue(((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
