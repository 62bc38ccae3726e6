/*
 * Robolectric tests of the account screens against the test backend. Each test drives real
 * activities by typing into fields and clicking views. It then checks the toast shown, the next
 * activity started, the values written to preferences, the IM client's current user and what the
 * backend stored. Accounts come from Session registrations, and Backend.lastCode supplies the
 * verification code the backend issued to a phone.
 */
package com.belbenia.dingtaokeA;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.aboutWe.AboutWeActivity;
import com.belbenia.dingtaokeA.activity.feedback.FeedBackActivity;
import com.belbenia.dingtaokeA.activity.login.LoginActivity;
import com.belbenia.dingtaokeA.activity.main.MainActivity;
import com.belbenia.dingtaokeA.activity.register.RegisterActivity;
import com.belbenia.dingtaokeA.activity.resetpwd.ReSetPwdActivity;
import com.belbenia.dingtaokeA.activity.selectSex.SelectSexActivity;
import com.belbenia.dingtaokeA.activity.setting.SettingActivity;
import com.belbenia.dingtaokeA.activity.vcode.VCodeActivity;
import com.belbenia.dingtaokeA.constant.Constants;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.superpeer.base_libs.utils.MD5Util;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, code login, register, reset password, select gender, settings. */
@RunWith(AppTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the login screen. With a latitude, the intent also carries a fixed longitude of
     * "113.9", which the first test later finds in the uploaded profile.
     */
    private Activity login(String lat) {
        Intent i = new Intent(app, LoginActivity.class);
        if (lat != null) {
            i.putExtra("lat", lat).putExtra("lng", "113.9");
        }
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Ui.settle();
    }

    /**
     * Null when the key was never written; the sign-out tests expect an empty string instead.
     */
    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Robolectric hands out started intents in order, each one once, so successive calls check
        // successive launches. The call fails if nothing was started or the target class differs.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Password login as the login screen does it; the toast shown (null if none). */
    private String passwordLogin(Activity a, String phone, String password) {
        // Reset first, so the returned text belongs to this attempt and null means the attempt
        // showed no toast.
        ShadowToast.reset();
        click(a, R.id.tvPwdLogin);
        type(a, R.id.etUserName, phone);
        type(a, R.id.etPassword, password);
        click(a, R.id.tvLogin);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean backendLogin(String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phone);
        // The backend gets the MD5 of the password, as MD5Util produces it; status "1" means the
        // login was accepted.
        body.addProperty("password", MD5Util.encrypt(password));
        return "1".equals(Session.post(null, "user/login", body).get("status").getAsString());
    }

    @Test
    public void passwordLoginStoresSignInUploadsFixAndOpensMain() {
        // Registered with gender "2", which a successful login is expected to copy into GENDER.
        Session s = Session.register("2");
        Activity a = login("22.6");
        passwordLogin(a, s.phone, s.password);
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("1", pref(Constants.AUTOLOGIN));
        assertEquals(s.imid, pref(Constants.IMID));
        assertEquals(s.imPwd, pref(Constants.IMPWD));
        assertEquals("2", pref(Constants.GENDER));
        assertEquals(s.phone, pref(Constants.USERPHONE));
        // The stored password must not be the plain text the user typed.
        assertNotEquals(s.password, pref(Constants.USERPWD));
        // A login screen opened afterwards, without extras, shows an empty password field.
        assertEquals("", ((EditText) login(null).findViewById(R.id.etPassword)).getText().toString());
        assertEquals(s.imid, EMClient.getInstance().getCurrentUser());
        // Uses the token the login stored, so the profile read goes through the signed-in account.
        s.token = pref(Constants.TOKEN);
        JsonObject me = s.call("user/profile", new JsonObject()).getAsJsonObject("data");
        // lat comes from the intent extra given to login, and lng from the fixed value in that
        // helper.
        assertEquals("22.6", me.get("lat").getAsString());
        assertEquals("113.9", me.get("lng").getAsString());
    }

    @Test
    public void passwordLoginChecksInputAndRefusesWrongPassword() {
        Session s = Session.register(null);
        Activity a = login(null);
        // The checks run in this order: empty phone, a number the format check rejects, empty
        // password, a password shorter than six characters, then a wrong password refused by the
        // backend.
        assertEquals("请输入手机号", passwordLogin(a, "", "abc12345"));
        assertEquals("请输入正确的手机号码", passwordLogin(a, "15412345678", "abc12345"));
        assertEquals("请输入密码", passwordLogin(a, s.phone, ""));
        assertEquals("请输入6位以上密码", passwordLogin(a, s.phone, "ab12"));
        assertEquals("手机号或密码错误", passwordLogin(a, s.phone, "wrong123"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // None of the refused attempts stored a token or opened another screen.
        assertNull(pref(Constants.TOKEN));
        // The account was registered without a gender, so a good login leads to gender selection,
        // with GENDER stored as "0".
        passwordLogin(a, s.phone, s.password);
        next(a, SelectSexActivity.class);
        assertEquals("0", pref(Constants.GENDER));
    }

    @Test
    public void codeLoginSignsInAndUploadsFix() {
        String phone = Session.newPhone();
        Activity a = login("22.7");
        ShadowToast.reset();
        // Next with an empty phone only shows a toast.
        click(a, R.id.tvNext);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etUserName, phone);
        click(a, R.id.tvNext);
        Intent i = next(a, VCodeActivity.class);
        assertEquals(phone, i.getStringExtra("phone"));
        // The phone is saved before any code is entered.
        assertEquals(phone, pref(Constants.USERPHONE));

        Activity v = Robolectric.buildActivity(VCodeActivity.class, i).setup().get();
        assertEquals(phone, ((TextView) v.findViewById(R.id.tvPhone)).getText().toString());
        // Typing the full code is enough; no button is clicked.
        type(v, R.id.mPswEditText, Backend.lastCode(phone));
        Ui.settle();
        // A phone that was never registered leads to gender selection.
        next(v, SelectSexActivity.class);
        assertEquals("1", pref(Constants.AUTOLOGIN));
        assertEquals(pref(Constants.IMID), EMClient.getInstance().getCurrentUser());
        JsonObject me = Session.post(pref(Constants.TOKEN), "user/profile", new JsonObject()).getAsJsonObject("data");
        assertEquals("22.7", me.get("lat").getAsString());
    }

    @Test
    public void codeResendAfterCountdownAndWrongCodeRefused() {
        Session s = Session.register("1");
        Intent i = new Intent(app, VCodeActivity.class).putExtra("phone", s.phone);
        // Requested straight from the backend, so the test holds a code that the later resend
        // replaces.
        Session.post(null, "user/vcode", phoneBody(s.phone));
        String first = Backend.lastCode(s.phone);
        Activity v = Robolectric.buildActivity(VCodeActivity.class, i).setup().get();
        TextView resend = v.findViewById(R.id.tvGetCode);
        // After 61 seconds the countdown has ended and the view offers a resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("点击重新发送", resend.getText().toString());
        click(v, R.id.tvGetCode);
        assertNotEquals(first, Backend.lastCode(s.phone));
        // Two seconds after a resend, the view shows a running count again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(resend.getText().toString().endsWith("秒"));

        ShadowToast.reset();
        // The earlier code is refused once a newer one has been sent, and no token is stored.
        type(v, R.id.mPswEditText, first);
        Ui.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(pref(Constants.TOKEN));
        type(v, R.id.mPswEditText, Backend.lastCode(s.phone));
        Ui.settle();
        // This account already has a gender, so the code login opens the main screen instead of
        // gender selection.
        next(v, MainActivity.class);
        assertEquals(s.imid, pref(Constants.IMID));
    }

    private static JsonObject phoneBody(String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phone);
        return body;
    }

    @Test
    public void registerThenNewAccountLogsIn() {
        Activity l = login(null);
        click(l, R.id.tvRegister);
        // Started with the intent the login screen sent, as the app would start it.
        Activity r = Robolectric.buildActivity(RegisterActivity.class, next(l, RegisterActivity.class)).setup().get();
        String phone = Session.newPhone();
        type(r, R.id.etPhone, phone);
        click(r, R.id.tvGetCode);
        type(r, R.id.etCode, Backend.lastCode(phone));
        type(r, R.id.etPwd, "pass1234");
        type(r, R.id.etAgainPwd, "pass1234");
        // The steps are: request a code, type the issued code, enter two matching passwords, then
        // submit.
        click(r, R.id.tvDone);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());

        // After registration, the login screen has the new phone and password filled in.
        assertEquals(phone, ((EditText) l.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("pass1234", ((EditText) l.findViewById(R.id.etPassword)).getText().toString());
        click(l, R.id.tvLogin);
        // No gender has been chosen yet, so the login goes to gender selection.
        next(l, SelectSexActivity.class);
        assertEquals(phone, pref(Constants.USERPHONE));
    }

    @Test
    public void registerChecksInput() {
        Activity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = Session.newPhone();
        type(r, R.id.etPhone, phone);
        // No code was requested, so "000000" is not an issued code.
        type(r, R.id.etCode, "000000");
        type(r, R.id.etPwd, "12345678");
        // The all-digit check fires before the second password is compared, even while etAgainPwd
        // is still empty.
        click(r, R.id.tvDone);
        assertEquals("密码不能为纯数字", ShadowToast.getTextOfLatestToast());
        type(r, R.id.etPwd, "pass1234");
        type(r, R.id.etAgainPwd, "pass12345");
        click(r, R.id.tvDone);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(r, R.id.etAgainPwd, "pass1234");
        click(r, R.id.tvDone);
        // With both password checks passed, it is the backend that refuses the code.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        // No account was created by the refused attempts.
        assertFalse(backendLogin(phone, "pass1234"));
    }

    @Test
    public void resetPasswordFromLoginOldOneStopsWorking() {
        Session s = Session.register("1");
        Activity l = login(null);
        click(l, R.id.tvForgetPwd);
        Activity r = Robolectric.buildActivity(ReSetPwdActivity.class, next(l, ReSetPwdActivity.class)).setup().get();
        type(r, R.id.etPhone, s.phone);
        click(r, R.id.tvGetCode);
        type(r, R.id.etCode, Backend.lastCode(s.phone));
        type(r, R.id.etPwd, "newpass1");
        type(r, R.id.etAgainPwd, "newpass2");
        click(r, R.id.tvConfirm);
        // The mismatch text on this screen differs from the register screen's.
        assertEquals("两次输入密码不一样", ShadowToast.getTextOfLatestToast());
        type(r, R.id.etAgainPwd, "newpass1");
        click(r, R.id.tvConfirm);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(r.isFinishing());
        // Checked directly against the backend: the old password no longer logs in, and the new
        // one does.
        assertFalse(backendLogin(s.phone, s.password));
        assertTrue(backendLogin(s.phone, "newpass1"));
    }

    @Test
    public void selectGenderSavesAndOpensMain() {
        // An account signed in without a gender.
        Session s = Session.register(null).signIn();
        Activity a = Robolectric.buildActivity(SelectSexActivity.class).setup().get();
        click(a, R.id.ivMan);
        click(a, R.id.tvNext);
        next(a, MainActivity.class);
        assertEquals("2", pref(Constants.GENDER));
        // The chosen gender is saved both locally and in the server profile.
        assertEquals("2", s.call("user/profile", new JsonObject()).getAsJsonObject("data").get("gender").getAsString());
    }

    @Test
    public void selectGenderBackSignsOut() {
        Session.register(null).signIn();
        Activity a = Robolectric.buildActivity(SelectSexActivity.class).setup().get();
        // Going back from gender selection signs out: the token is written as empty and the IM
        // client has no current user.
        click(a, R.id.ivLeft);
        next(a, LoginActivity.class);
        assertEquals("", pref(Constants.TOKEN));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void settingsLinksAndLogout() {
        Session s = Session.register("1").signIn();
        // Logs in to the IM client directly, and the assertion below confirms it, so the later
        // null shows that logout undid it.
        EMClient.getInstance().login(s.imid, s.imPwd, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertEquals(s.imid, EMClient.getInstance().getCurrentUser());
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.llFeedBack);
        next(a, FeedBackActivity.class);
        click(a, R.id.llAbout);
        next(a, AboutWeActivity.class);
        click(a, R.id.llEditPwd);
        // Edit-password opens the reset screen with the signed-in phone filled in and locked.
        Activity r = Robolectric.buildActivity(ReSetPwdActivity.class, next(a, ReSetPwdActivity.class)).setup().get();
        EditText phone = r.findViewById(R.id.etPhone);
        assertEquals(s.phone, phone.getText().toString());
        assertFalse(phone.isEnabled());

        // Exit finishes settings and returns to login, blanks the token, auto-login and IM id, and
        // leaves the IM client without a user.
        click(a, R.id.tvExit);
        next(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("", pref(Constants.TOKEN));
        assertEquals("", pref(Constants.AUTOLOGIN));
        assertEquals("", pref(Constants.IMID));
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
