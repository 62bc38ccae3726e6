/*
 * Stores the current user's nickname, avatar and level as strings in the "saveInfo" preferences,
 * through a lazily created singleton.
 */
package com.belbenia.dingtaokeA.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.superrtc.ContextUtils;

/**
 * 当前登录用户的昵称、头像、等级（聊天界面显示用）
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_CURRENTUSER_NICK = "SHARED_KEY_CURRENTUSER_NICK";
    private static final String KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static final String KEY_CURRENTUSER_LEVEL = "SHARED_KEY_CURRENTUSER_LEVEL";

    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager(ContextUtils.getApplicationContext());
        }
        return instance;
    }

    public void setCurrentUserNick(String nick) {
        // apply writes to disk in the background, while readers of the same preferences see the
        // new value at once.
        preferences.edit().putString(KEY_CURRENTUSER_NICK, nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString(KEY_CURRENTUSER_AVATAR, avatar).apply();
    }

    public void setCurrentUserLevel(String level) {
        preferences.edit().putString(KEY_CURRENTUSER_LEVEL, level).apply();
    }
}
