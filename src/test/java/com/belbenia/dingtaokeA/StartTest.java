/*
 * Launches WelcomeActivity under Robolectric in different stored states and checks which screen it
 * starts next. launch may first grant the permissions the activity lists, then builds and settles
 * it, and next asserts the class of the next started intent. State is prepared through preferences
 * or Session. The tests cover the first-run agreement dialog, permission results, a stored sign-in
 * and the agreement links.
 */
package com.belbenia.dingtaokeA;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.WebActivity;
import com.belbenia.dingtaokeA.activity.login.LoginActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.selectSex.SelectSexActivity;
import com.belbenia.dingtaokeA.activity.welcome.WelcomeActivity;
import com.belbenia.dingtaokeA.constant.Constants;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and agreement pages. */
@RunWith(AppTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch(boolean granted) {
        if (granted) {
            // A separate WelcomeActivity is created only to read its permissions list before the
            // real one is built.
            shadowOf(app).grantPermissions(new WelcomeActivity().permissions);
        }
        Activity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Ui.settle();
        return a;
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Takes the intent off the recorded list, so a second call returns the one started after
        // it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * With no first-login flag stored, the agreement dialog shows; agreeing must store the flag,
     * close the dialog and request permissions with request code 1.
     */
    @Test
    public void firstLaunchAgreeAsksPermissionsThenOpensLoginWithFix() {
        WelcomeActivity a = (WelcomeActivity) launch(false);
        Dialog d = Ui.dialog();
        assertNotNull(d);
        assertTrue(((TextView) d.findViewById(R.id.tvText)).getText().toString().contains("《服务协议》"));
        d.findViewById(R.id.tvSure).performClick();
        assertEquals("1", PreferencesUtils.getString(app, Constants.FIRSTLOGIN));
        assertNull(Ui.dialog());
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(a.permissions);
        // A new int array holds only zeros, and zero is PERMISSION_GRANTED, so every permission
        // counts as granted.
        int[] results = new int[a.permissions.length];
        a.onRequestPermissionsResult(1, a.permissions, results);
        Ui.settle();
        Intent i = next(a, LoginActivity.class);
        // The login screen gets the coordinates as the string extras lat and lng.
        assertEquals("22.543096", i.getStringExtra("lat"));
        assertEquals("114.057865", i.getStringExtra("lng"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLaunchRefuseClosesApp() {
        Activity a = launch(false);
        Dialog first = Ui.dialog();
        // Refusing must finish the screen without starting anything or storing the flag; a new
        // launch, even with permissions granted, then shows a new agreement dialog.
        first.findViewById(R.id.tvRefuse).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(PreferencesUtils.getString(app, Constants.FIRSTLOGIN));
        launch(true);
        assertNotSame(first, Ui.dialog());   // asked again until agreed
        assertNotNull(Ui.dialog());
    }

    @Test
    public void deniedPermissionShowsTipsAndStays() {
        PreferencesUtils.putString(app, Constants.FIRSTLOGIN, "1");
        WelcomeActivity a = (WelcomeActivity) launch(false);
        int[] results = new int[a.permissions.length];
        // Only the second permission is denied; the other entries stay zero, which means granted.
        results[1] = PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(1, a.permissions, results);
        Ui.settle();
        assertNotNull(Ui.dialog());
        // Every intent started in the meantime must be a permission request, and the screen stays
        // open with a dialog showing.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void laterLaunchWithoutLoginOpensLoginWithFix() {
        PreferencesUtils.putString(app, Constants.FIRSTLOGIN, "1");
        Activity a = launch(true);
        assertNull(Ui.dialog());
        assertEquals("22.543096", next(a, LoginActivity.class).getStringExtra("lat"));
    }

    @Test
    public void laterLaunchWithLoginUploadsFixAndSignsIn() {
        // A stored sign-in with a gender must open MainActivity, log the IM client in as the
        // account's imid, and store the coordinates in the backend profile.
        Session s = Session.register("2").signIn();
        Activity a = launch(true);
        next(a, MainActivity.class);
        assertEquals(s.imid, EMClient.getInstance().getCurrentUser());
        JsonObject me = s.call("user/profile", new JsonObject()).getAsJsonObject("data");
        assertEquals("22.543096", me.get("lat").getAsString());
        assertEquals("114.057865", me.get("lng").getAsString());
    }

    @Test
    public void laterLaunchWithoutGenderOpensSelectSex() {
        // With null, the gender stays as the login answer gave it, and the launch is expected to
        // open SelectSexActivity.
        Session.register(null).signIn();
        next(launch(true), SelectSexActivity.class);
    }

    @Test
    public void expiredTokenOrFailedImLoginEndsAtLogin() {
        Session s = Session.register("1").signIn();
        // First an unusable token, then a valid token with an empty IM password; each launch must
        // finish and open login with the coordinates.
        PreferencesUtils.putString(app, Constants.TOKEN, "expired");
        Activity a = launch(true);
        assertEquals("22.543096", next(a, LoginActivity.class).getStringExtra("lat"));
        assertTrue(a.isFinishing());

        PreferencesUtils.putString(app, Constants.TOKEN, s.token);
        PreferencesUtils.putString(app, Constants.IMPWD, "");
        a = launch(true);
        assertEquals("22.543096", next(a, LoginActivity.class).getStringExtra("lat"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreementLinksOpenWebPage() {
        Activity a = launch(false);
        TextView text = Ui.dialog().findViewById(R.id.tvText);
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // spans[1] is the second clickable span in the agreement text, expected to open the web
        // page with the title checked below.
        spans[1].onClick(text);
        Intent i = next(a, WebActivity.class);
        assertEquals("隐私政策", i.getStringExtra("title"));

        // The web screen must show that title and load exactly the url extra it was given.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.base_tv_title)).getText().toString());
        assertEquals(i.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
