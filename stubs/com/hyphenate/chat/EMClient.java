// Plain stand-in for the Hyphenate IM SDK client: sign-in checks only that the IM id and password are non-empty; chat is kept in memory in this process.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** The SDK's error code for a sign-in refused for a wrong user name or password. */
    public static final int INVALID_USER_NAME = 101;

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Answers on the caller's thread: onSuccess for a non-empty id and password, else onError. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(INVALID_USER_NAME, "username or password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return 0;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    /** Groups: the stand-in has none stored, so there is nothing to load. */
    public static class EMGroupManager {
        public void loadAllGroups() {
        }
    }

    /** Push: keeps the nickname that notifications would show. */
    public static class EMPushManager {
        String nickname;

        public boolean updatePushNickname(String nickname) {
            this.nickname = nickname;
            return true;
        }
    }
}
